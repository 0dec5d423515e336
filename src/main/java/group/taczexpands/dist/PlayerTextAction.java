package group.taczexpands.dist;

import net.minecraft.server.level.ServerPlayer;

public class PlayerTextAction extends SourceContext {
    private final String text;

    public final String getText() {
        return this.text;
    }

    public PlayerTextAction(ServerPlayer source, String text) {
        super(source, null, 1 >>> 1 & 0x7406967c ^ 2, null);
        this.text = text;
    }
}
