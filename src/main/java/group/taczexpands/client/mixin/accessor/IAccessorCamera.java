/*
 * Mixin bridge into Minecraft's Camera: the invokers call its setRotation, setPosition and move
 * methods from outside the class, and the accessors overwrite its eyeHeight and eyeHeightOld
 * fields directly.
 */
package group.taczexpands.client.mixin.accessor;

import net.minecraft.client.Camera;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Camera.class)
public interface IAccessorCamera {

    @Invoker("setRotation")
    void setRotation(float yaw, float pitch);

    @Invoker("setPosition")
    void setPosition(Vec3 pos);

    @Invoker("move")
    void move(double x, double y, double z);

    @Accessor
    void setEyeHeight(float height);

    @Accessor
    void setEyeHeightOld(float height);

}
