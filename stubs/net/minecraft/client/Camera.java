// Stand-in for Minecraft's Camera (not the real class): position, rotation and eye height; follows an entity on setup.
package net.minecraft.client;

import group.taczexpands.client.mixin.accessor.IAccessorCamera;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class Camera implements IAccessorCamera {
    private BlockGetter level;
    private Entity entity;
    private Vec3 position = Vec3.f_82478_;
    private float xRot;
    private float yRot;
    private final Quaternionf rotation = new Quaternionf();
    private final Vector3f forwards = new Vector3f(0.0f, 0.0f, 1.0f);
    private final Vector3f up = new Vector3f(0.0f, 1.0f, 0.0f);
    private final Vector3f left = new Vector3f(1.0f, 0.0f, 0.0f);
    private boolean initialized;
    private boolean detached;
    private float eyeHeight;
    private float eyeHeightOld;

    /** setup: places the camera at the entity's interpolated eye position, looking its way. */
    public void m_90575_(BlockGetter level, Entity entity, boolean detached, boolean mirrored, float partialTick) {
        this.initialized = true;
        this.level = level;
        this.entity = entity;
        this.detached = detached;
        setRotation(entity.m_146908_(), entity.m_146909_());
        double x = entity.f_19854_ + (entity.m_20185_() - entity.f_19854_) * partialTick;
        double y = entity.f_19855_ + (entity.m_20186_() - entity.f_19855_) * partialTick;
        double z = entity.f_19856_ + (entity.m_20189_() - entity.f_19856_) * partialTick;
        // Eye heights change only through the two setters in this stub, so both stay 0 until set,
        // whereas the game's camera moves them halfway toward the entity's eye height on each
        // tick.
        setPosition(new Vec3(x, y + (eyeHeightOld + (eyeHeight - eyeHeightOld) * partialTick), z));
        if (detached) {
            if (mirrored) setRotation(yRot + 180.0f, -xRot);
            move(-4.0, 0.0, 0.0); // no block collision in the stand-in
        }
    }

    @Override
    public void setRotation(float yaw, float pitch) {
        this.xRot = pitch;
        this.yRot = yaw;
        rotation.rotationYXZ(-yaw * ((float) Math.PI / 180f), pitch * ((float) Math.PI / 180f), 0.0f);
        forwards.set(0.0f, 0.0f, 1.0f).rotate(rotation);
        up.set(0.0f, 1.0f, 0.0f).rotate(rotation);
        left.set(1.0f, 0.0f, 0.0f).rotate(rotation);
    }

    @Override
    public void setPosition(Vec3 pos) { this.position = pos; }

    /** Moves along the camera's own axes: forwards, up, left. */
    @Override
    public void move(double forward, double upward, double leftward) {
        double dx = forwards.x() * forward + up.x() * upward + left.x() * leftward;
        double dy = forwards.y() * forward + up.y() * upward + left.y() * leftward;
        double dz = forwards.z() * forward + up.z() * upward + left.z() * leftward;
        setPosition(new Vec3(position.f_82479_ + dx, position.f_82480_ + dy, position.f_82481_ + dz));
    }

    @Override
    public void setEyeHeight(float height) { this.eyeHeight = height; }

    @Override
    public void setEyeHeightOld(float height) { this.eyeHeightOld = height; }

    /** getPosition */
    public Vec3 m_90583_() { return position; }

    public Vec3 getPosition() { return position; }

    /** getXRot */
    public float m_90589_() { return xRot; }

    /** getYRot */
    public float m_90590_() { return yRot; }

    /** rotation */
    public Quaternionf m_253121_() { return rotation; }

    /** getEntity */
    public Entity m_90592_() { return entity; }

    /** isInitialized */
    public boolean m_90593_() { return initialized; }

    /** isDetached */
    public boolean m_90594_() { return detached; }

    public float getEyeHeight() { return eyeHeight; }

    public float getEyeHeightOld() { return eyeHeightOld; }
}
