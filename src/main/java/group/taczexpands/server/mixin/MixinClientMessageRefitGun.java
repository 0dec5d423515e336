/*
 * Takes over the server handling of the gun mod's refit message. At the head of its static handle,
 * the message is read through shadowed fields. The stacks in its attachment and gun slots then go
 * to AttachmentSwapper.replaceAttachment, together with both slot indices, the player, its m_7500_
 * flag and the inventory. The callback is cancelled, so handle's own body never runs.
 */
package group.taczexpands.server.mixin;

import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.network.message.ClientMessageRefitGun;

import group.taczexpands.dist.AttachmentSwapper;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.network.NetworkEvent;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The gun mod's refit message installs through AttachmentSwapper instead of its own install.
 */
@Mixin(value = ClientMessageRefitGun.class, remap = false)
public abstract class MixinClientMessageRefitGun {
    /**
     * Shadowed fields must match the message class's private final fields by name and type, or the
     * mixin fails to apply.
     */
    @Shadow @Final private int attachmentSlotIndex;
    @Shadow @Final private int gunSlotIndex;
    @Shadow @Final private AttachmentType attachmentType;

    @Inject(method = "handle", at = @At("HEAD"), cancellable = true)
    private static void taczexpands$handle(ClientMessageRefitGun message, Supplier<NetworkEvent.Context> context, CallbackInfo ci) {
        ServerPlayer player = context.get().getSender();
        Inventory inventory = player.m_150109_();
        // The cast through Object compiles because this mixin is merged into
        // ClientMessageRefitGun, so the shadowed private fields can be read off the message
        // instance.
        MixinClientMessageRefitGun refit = (MixinClientMessageRefitGun) (Object) message;
        AttachmentSwapper.INSTANCE.replaceAttachment(refit.attachmentType, inventory.m_8020_(refit.attachmentSlotIndex), refit.attachmentSlotIndex, inventory.m_8020_(refit.gunSlotIndex), player, player.m_7500_(), inventory);
        ci.cancel();
    }
}
