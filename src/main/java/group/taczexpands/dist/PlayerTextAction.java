package group.taczexpands.dist;

import net.minecraft.server.level.ServerPlayer;

public class PlayerTextAction extends BulletEventContext {
    private final String text;

    public final String getText() {
        return this.text;
    }

    public PlayerTextAction(ServerPlayer source, String text) {
        super(source, null);
        this.text = text;
    }
}
