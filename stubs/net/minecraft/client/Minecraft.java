// Stand-in for Minecraft's Minecraft client (not the real class): holds the client's player, level, options and renderers; no game loop.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.Window;
import java.io.File;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;

/**
 * A client that holds the player, level, options, window and renderers, with no game loop; each
 * construction replaces the static instance that the getInstance methods return.
 */
public class Minecraft {
    public static final boolean f_91002_ = System.getProperty("os.name", "").toLowerCase().contains("mac");
    public static final boolean ON_OSX = f_91002_;
    private static Minecraft instance;

    public LocalPlayer f_91074_;          // player
    public ClientLevel f_91073_;          // level
    public final Options f_91066_;        // options
    public final GameRenderer f_91063_;   // gameRenderer
    public final LevelRenderer f_91060_;  // levelRenderer
    public Entity f_91075_;               // cameraEntity
    public final Font f_91062_;           // font
    public Screen f_91080_;               // screen
    public final MouseHandler f_91067_;   // mouseHandler
    public final TextureManager f_90987_; // textureManager
    public final File f_91069_;           // gameDirectory

    private final Window window;
    private final RenderTarget mainRenderTarget;
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final SoundManager soundManager = new SoundManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private ResourceManager resourceManager;
    private ClientPacketListener connection;
    private Overlay overlay;
    private boolean windowActive = true;
    private float partialTick;

    public Minecraft(File gameDirectory, int width, int height) {
        instance = this;
        this.f_91069_ = gameDirectory;
        this.window = new Window(width, height);
        this.mainRenderTarget = new TextureTarget(width, height, true, f_91002_);
        this.f_91066_ = new Options();
        this.f_91062_ = new Font();
        this.f_91067_ = new MouseHandler();
        this.f_90987_ = new TextureManager();
        this.f_91063_ = new GameRenderer(this);
        this.f_91060_ = new LevelRenderer(this);
    }

    /** getInstance: the client made last; a default 854x480 one is made on first use if the host made none. */
    public static Minecraft m_91087_() {
        // The game's getInstance only returns the instance its constructor set, while this stub
        // builds a default 854x480 client on the current directory when none exists yet.
        if (instance == null) {
            new Minecraft(new File("."), 854, 480);
        }
        return instance;
    }

    public static Minecraft getInstance() { return m_91087_(); }

    public LocalPlayer getPlayer() { return f_91074_; }

    public ClientLevel getLevel() { return f_91073_; }

    public Options getOptions() { return f_91066_; }

    public GameRenderer getGameRenderer() { return f_91063_; }

    /** getCameraEntity */
    public Entity m_91288_() { return f_91075_; }

    public Entity getCameraEntity() { return f_91075_; }

    /** setCameraEntity */
    public void m_91118_(Entity entity) { f_91075_ = entity; }

    public void setCameraEntity(Entity entity) { f_91075_ = entity; }

    /** getWindow */
    public Window m_91268_() { return window; }

    public Window getWindow() { return window; }

    /** getConnection */
    public ClientPacketListener m_91403_() { return connection; }

    public void setConnection(ClientPacketListener connection) { this.connection = connection; }

    /** getMainRenderTarget */
    public RenderTarget m_91385_() { return mainRenderTarget; }

    /** getSoundManager */
    public SoundManager m_91106_() { return soundManager; }

    /** getResourceManager: whatever the host set */
    public ResourceManager m_91098_() { return resourceManager; }

    public void setResourceManager(ResourceManager resourceManager) { this.resourceManager = resourceManager; }

    /** renderBuffers */
    public RenderBuffers m_91269_() { return renderBuffers; }

    /** getItemRenderer */
    public ItemRenderer m_91291_() { return itemRenderer; }

    /** getEntityRenderDispatcher */
    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }

    /** getOverlay */
    public Overlay m_91265_() { return overlay; }

    /** setOverlay */
    public void m_91150_(Overlay overlay) { this.overlay = overlay; }

    /** isWindowActive */
    public boolean m_91302_() { return windowActive; }

    public void setWindowActive(boolean active) { this.windowActive = active; }

    /** setScreen: closes the old screen's state and inits the new one at the GUI size */
    public void m_91152_(Screen screen) {
        this.f_91080_ = screen;
        if (screen != null) {
            // The game's setScreen also tells the outgoing screen it was removed and releases or
            // grabs the mouse, but here the new screen is only initialised at the window's
            // m_85445_ and m_85446_ size.
            screen.m_6575_(this, window.m_85445_(), window.m_85446_());
        }
    }

    public float getPartialTick() { return partialTick; }

    public void setPartialTick(float partialTick) { this.partialTick = partialTick; }
}
