// Stand-in for Minecraft's PackSource (not the real interface): where a pack comes from; decorates pack names.
package net.minecraft.server.packs.repository;

import net.minecraft.network.chat.Component;

public interface PackSource {
    /** DEFAULT */
    PackSource f_10527_ = name -> name;
    /** BUILT_IN */
    PackSource f_10528_ = name -> Component.m_237110_("pack.nameAndSource", name, Component.m_237115_("pack.source.builtin"));

    /** decorate */
    Component m_10540_(Component name);

    /** shouldAddAutomatically */
    default boolean m_245251_() { return true; }
}
