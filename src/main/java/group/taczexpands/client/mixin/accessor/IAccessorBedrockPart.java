/*
 * Mixin accessor that assigns a BedrockPart's parent field directly; remapping is off, so the
 * field name is matched as written.
 */
package group.taczexpands.client.mixin.accessor;

import com.tacz.guns.client.model.bedrock.BedrockPart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = BedrockPart.class, remap = false)
public interface IAccessorBedrockPart {
    @Accessor
    void setParent(BedrockPart parent);
}
