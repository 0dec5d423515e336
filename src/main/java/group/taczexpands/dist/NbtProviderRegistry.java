/*
 * Keeps two optional callbacks that build a CompoundTag for a LivingEntity, one for each side, and
 * buildNbt picks one according to the entity's level.
 */
package group.taczexpands.dist;

import kotlin.jvm.functions.Function1;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

public final class NbtProviderRegistry {
    public static final NbtProviderRegistry INSTANCE = new NbtProviderRegistry();

    /**
     * These fields are raw and static, so the last setter call wins for the whole process, and the
     * getters return whatever was set, or null.
     */
    private static Function1 clientProvider;
    private static Function1 serverProvider;

    private NbtProviderRegistry() {}

    public final void setClientProvider(final Function1<? super LivingEntity, ? extends CompoundTag> provider) {
        clientProvider = provider;
    }

    public final Function1<LivingEntity, CompoundTag> getClientProvider() {
        return clientProvider;
    }

    public final void setServerProvider(final Function1<? super LivingEntity, ? extends CompoundTag> provider) {
        serverProvider = provider;
    }

    public final Function1<LivingEntity, CompoundTag> getServerProvider() {
        return serverProvider;
    }

    /**
     * When the level's f_46443_ flag is false the server provider runs, otherwise the client
     * provider runs; if no provider is registered for that side, the result is null rather than an
     * error.
     */
    public final CompoundTag buildNbt(final LivingEntity entity) {
        if (!entity.m_9236_().f_46443_) {
            Function1 serverP = serverProvider;
            return serverP != null ? (CompoundTag) serverP.invoke(entity) : null;
        } else {
            Function1 clientP = clientProvider;
            return clientP != null ? (CompoundTag) clientP.invoke(entity) : null;
        }
    }
}
