package group.taczexpands.dist;

/**
 * The extra bullet switches of a bullet config, read by the bulletFlag and ModernGunBulletFlag
 * variables and by BedrockPartAimer.
 */
public class BulletOptions {
    public boolean enabled;
    public boolean ignoreVfx;
}
