// Stand-in for Minecraft's Options (not the real class): the key mappings and options the mod reads; no file.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Key mappings and a few options with the game's defaults, kept only in memory: unlike the game,
 * nothing is read from or saved to an options file.
 */
public class Options {
    public final KeyMapping f_92085_ = new KeyMapping("key.forward", 87, "key.categories.movement");
    public final KeyMapping f_92086_ = new KeyMapping("key.left", 65, "key.categories.movement");
    public final KeyMapping f_92087_ = new KeyMapping("key.back", 83, "key.categories.movement");
    public final KeyMapping f_92088_ = new KeyMapping("key.right", 68, "key.categories.movement");
    public final KeyMapping f_92089_ = new KeyMapping("key.jump", 32, "key.categories.movement");
    public final KeyMapping f_92090_ = new KeyMapping("key.sneak", 340, "key.categories.movement");
    public final KeyMapping f_92091_ = new KeyMapping("key.sprint", 341, "key.categories.movement");
    public final KeyMapping f_92092_ = new KeyMapping("key.inventory", 69, "key.categories.inventory");
    public final KeyMapping f_92093_ = new KeyMapping("key.swapOffhand", 70, "key.categories.inventory");
    public final KeyMapping f_92094_ = new KeyMapping("key.drop", 81, "key.categories.inventory");
    public final KeyMapping f_92095_ = new KeyMapping("key.use", 1, "key.categories.gameplay");
    public final KeyMapping f_92096_ = new KeyMapping("key.attack", 0, "key.categories.gameplay");
    public final KeyMapping f_92097_ = new KeyMapping("key.pickItem", 2, "key.categories.gameplay");
    public final KeyMapping[] f_92056_ = new KeyMapping[9]; // keyHotbarSlots
    /** keyMappings: every mapping, mod ones appended by RegisterKeyMappingsEvent hosts */
    public KeyMapping[] f_92059_;

    private final OptionInstance<Double> sensitivity = new OptionInstance<>("options.sensitivity", 0.5);
    private final OptionInstance<Boolean> backgroundForChatOnly = new OptionInstance<>("options.accessibility.text_background", true);
    private final OptionInstance<Double> textBackgroundOpacity = new OptionInstance<>("options.accessibility.text_background_opacity", 0.5);
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public Options() {
        for (int i = 0; i < 9; i++) {
            f_92056_[i] = new KeyMapping("key.hotbar." + (i + 1), 49 + i, "key.categories.inventory");
        }
        // The full mapping list holds only these 13 keys plus the nine hotbar slots, 22 in all,
        // whereas the game's list also has chat, command, screenshot and other keys.
        List<KeyMapping> all = new ArrayList<>(Arrays.asList(f_92096_, f_92095_, f_92085_, f_92086_, f_92087_, f_92088_,
                f_92089_, f_92090_, f_92091_, f_92094_, f_92092_, f_92093_, f_92097_));
        all.addAll(Arrays.asList(f_92056_));
        f_92059_ = all.toArray(new KeyMapping[0]);
    }

    /** sensitivity */
    public OptionInstance<Double> m_231964_() { return sensitivity; }

    /** backgroundForChatOnly */
    public OptionInstance<Boolean> m_231827_() { return backgroundForChatOnly; }

    /** textBackgroundOpacity */
    public OptionInstance<Double> m_232104_() { return textBackgroundOpacity; }

    /** getCameraType */
    public CameraType m_92176_() { return cameraType; }

    /** setCameraType */
    public void m_92157_(CameraType type) { this.cameraType = type; }
}
