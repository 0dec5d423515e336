/*
 * Base for NBT-backed values whose default supplier returns null whenever a value is absent.
 */
package group.taczexpands.dist;

public abstract class NullableSupplierBase<T> extends NbtBackedValue<T> {
    private static final <T> T nullSupplier() {
        return null;
    }

    public NullableSupplierBase(String key) {
        super(key, NullableSupplierBase::nullSupplier);
    }
}
