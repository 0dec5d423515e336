/*
 * Carries a player and a text through the bullet-event handling, passing null as the base
 * context's second constructor argument.
 */
package group.taczexpands.dist;

import net.minecraft.server.level.ServerPlayer;

public class CooldownContext extends BulletEventContext {
    private final String text;

    public final String getText() {
        return this.text;
    }

    public CooldownContext(ServerPlayer source, String text) {
        super(source, null);
        this.text = text;
    }
}
