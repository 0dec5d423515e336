// Stand-in for Minecraft's ProfilerFiller (not the real interface): named sections; the stand-in records nothing.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    /** INACTIVE */
    ProfilerFiller f_18571_ = new ProfilerFiller() { };

    /** startTick */
    default void m_7242_() { }
    /** endTick */
    default void m_7241_() { }
    /** push */
    default void m_6180_(String name) { }
    /** pop */
    default void m_7238_() { }
    /** popPush */
    default void m_6182_(String name) { }
}
