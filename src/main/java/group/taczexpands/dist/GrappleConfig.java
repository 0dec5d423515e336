/*
 * Holds grapple settings that Gson fills from snake_case JSON keys and that are sent over the
 * network in a fixed binary layout. The no-argument constructor sets the defaults that stay in
 * place for any key the JSON leaves out. fromBuffer starts from those same defaults and then
 * overwrites every field. fromBuffer and writeToBuffer must handle the eleven fields in the same
 * order and with the same types, so a new field has to go into both at the same position.
 */
package group.taczexpands.dist;

import com.google.gson.annotations.SerializedName;

import net.minecraft.network.FriendlyByteBuf;

public class GrappleConfig {
    @SerializedName(value = "is_hook")
    public boolean isHook;
    @SerializedName(value = "max_length")
    public float maxLength;
    @SerializedName(value = "type")
    public HookType type;
    @SerializedName(value = "force")
    public double force;
    @SerializedName(value = "run_lock")
    public boolean runLock;
    @SerializedName(value = "jump_lock")
    public boolean jumpLock;
    @SerializedName(value = "reload_lock")
    public boolean reloadLock;
    @SerializedName(value = "inspect_lock")
    public boolean inspectLock;
    @SerializedName(value = "move_lock")
    public boolean moveLock;
    @SerializedName(value = "inventory_lock")
    public boolean inventoryLock;
    @SerializedName(value = "acceleration")
    public float acceleration;

    public GrappleConfig() {
        this.isHook = false;
        this.maxLength = 32.0f;
        this.type = HookType.PULL_TARGET;
        this.force = 1.0;
        this.runLock = false;
        this.jumpLock = false;
        this.reloadLock = false;
        this.inspectLock = false;
        this.moveLock = false;
        this.inventoryLock = false;
        this.acceleration = 2.0f;
    }

    public static GrappleConfig fromBuffer(FriendlyByteBuf buffer) {
        GrappleConfig config = new GrappleConfig();
        config.isHook = buffer.readBoolean();
        config.maxLength = buffer.readFloat();
        // Read with the enum call that pairs with the one at the same position in writeToBuffer.
        config.type = buffer.m_130066_(HookType.class);
        // Force is the only double in the layout and takes eight bytes, while maxLength and
        // acceleration are floats.
        config.force = buffer.readDouble();
        config.runLock = buffer.readBoolean();
        config.jumpLock = buffer.readBoolean();
        config.reloadLock = buffer.readBoolean();
        config.inspectLock = buffer.readBoolean();
        config.moveLock = buffer.readBoolean();
        config.inventoryLock = buffer.readBoolean();
        config.acceleration = buffer.readFloat();
        return config;
    }

    public void writeToBuffer(FriendlyByteBuf buffer) {
        buffer.writeBoolean(this.isHook);
        buffer.writeFloat(this.maxLength);
        buffer.m_130068_(this.type);
        buffer.writeDouble(this.force);
        buffer.writeBoolean(this.runLock);
        buffer.writeBoolean(this.jumpLock);
        buffer.writeBoolean(this.reloadLock);
        buffer.writeBoolean(this.inspectLock);
        buffer.writeBoolean(this.moveLock);
        buffer.writeBoolean(this.inventoryLock);
        buffer.writeFloat(this.acceleration);
    }
}
