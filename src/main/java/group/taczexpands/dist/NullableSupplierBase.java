package group.taczexpands.dist;

public abstract non-sealed class NullableSupplierBase extends NbtBackedValue {
    private static final Object nullSupplier() {
        return null;
    }

    public NullableSupplierBase(String key) {
        super(key, NullableSupplierBase::nullSupplier, null);
    }
}
