// Stand-in for Minecraft's OptionInstance (not the real class): one named option value.
package net.minecraft.client;

public class OptionInstance<T> {
    private final String key;
    private T value;

    public OptionInstance(String key, T initial) {
        this.key = key;
        this.value = initial;
    }

    /** get */
    public T m_231551_() { return value; }

    /** set */
    public void m_231514_(T value) { this.value = value; }

    @Override
    public String toString() { return key; }
}
