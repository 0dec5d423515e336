// Stand-in for Minecraft's KeyMapping (with Forge's extra constructor) (not the real class): name, key, down state.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraftforge.client.settings.IKeyConflictContext;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;

public class KeyMapping implements Comparable<KeyMapping> {
    /** Every mapping created, by name (as the real ALL map). */
    public static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();

    private final String name;
    private final String category;
    private final IKeyConflictContext conflictContext;
    private final KeyModifier keyModifier;
    private InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this(name, KeyConflictContext.UNIVERSAL, KeyModifier.NONE, InputConstants.Type.KEYSYM, keyCode, category);
    }

    public KeyMapping(String name, IKeyConflictContext context, KeyModifier modifier, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.category = category;
        this.conflictContext = context;
        this.keyModifier = modifier;
        this.key = type.m_84895_(keyCode);
        ALL.put(name, this);
    }

    /** matches(keysym, scancode) */
    public boolean m_90832_(int keysym, int scancode) {
        if (key.m_84868_() == InputConstants.Type.SCANCODE) {
            return key.m_84873_() == scancode;
        }
        return key.m_84868_() == InputConstants.Type.KEYSYM && key.m_84873_() == keysym;
    }

    /** isDown */
    public boolean m_90857_() { return isDown; }

    /** setDown: a press also counts one click */
    public void m_7249_(boolean down) {
        // A press counts a click here, while the game's setDown only stores the state and counts
        // clicks in its static click handler.
        if (down && !isDown) clickCount++;
        this.isDown = down;
    }

    /** consumeClick */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** getName */
    public String m_90860_() { return name; }

    /** getCategory */
    public String m_90858_() { return category; }

    /** getKey */
    public InputConstants.Key getKey() { return key; }

    /** setKey */
    public void m_90848_(InputConstants.Key key) { this.key = key; }

    public IKeyConflictContext getKeyConflictContext() { return conflictContext; }

    public KeyModifier getKeyModifier() { return keyModifier; }

    /**
     * Sorts by raw name only, while the game orders by category first and then by translated name.
     */
    @Override
    public int compareTo(KeyMapping other) { return name.compareTo(other.name); }
}
