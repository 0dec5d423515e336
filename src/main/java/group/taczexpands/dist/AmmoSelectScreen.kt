package group.taczexpands.dist

import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation

/**
 * The ammo list opened while the ammo-list key is held (ClientInputHandler): one row per ammo id,
 * the row under the mouse is picked. Letting the key go calls selectAndClose, which asks the
 * server to load the picked ammo (ReloadPacket, GunReloadHandler) and closes the screen.
 */
class AmmoSelectScreen(private val ammoIds: List<ResourceLocation>) : Screen(Component.m_237119_()) {
    private var selected = -1

    override fun m_88315_(graphics: GuiGraphics, mouseX: Int, mouseY: Int, partialTick: Float) {
        val top = (f_96544_ - ammoIds.size * ROW_HEIGHT) / 2
        val row = Math.floorDiv(mouseY - top, ROW_HEIGHT)
        selected = if (row in ammoIds.indices) row else -1
        for ((index, id) in ammoIds.withIndex()) {
            val y = top + index * ROW_HEIGHT
            if (index == selected) {
                graphics.m_280509_(f_96543_ / 2 - 80, y, f_96543_ / 2 + 80, y + ROW_HEIGHT, 0x80FFFFFF.toInt())
            }
            graphics.m_280056_(f_96541_.f_91062_, id.toString(), f_96543_ / 2 - 76, y + 4, 0xFFFFFF, true)
        }
    }

    override fun m_7043_(): Boolean = false

    fun selectAndClose() {
        if (selected in ammoIds.indices) {
            PacketSender.INSTANCE.sendToServer(ReloadPacket(ammoIds[selected]))
        }
        m_7379_()
    }

    companion object {
        private const val ROW_HEIGHT = 16
    }
}
