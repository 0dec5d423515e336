package group.taczexpands.dist

import kotlinx.serialization.Serializable

/**
 * A HUD text/icon element the server puts on the client (MessageDispatcher index 4, drawn by
 * HudOverlayRenderer): on the screen (x, y offset from the centre) or at a world point (x, y, z).
 */
@Serializable
data class HudElement(
    val id: String,
    val space: Space = Space.SCREEN,
    val x: Double = 0.0,
    val y: Double = 0.0,
    val z: Double = 0.0,
    val scale: Float = 1.0f,
    val alignment: Alignment = Alignment.LEFT,
    val text: String? = null,
    val icon: String? = null,
    val iconWidth: Int = 16,
    val iconHeight: Int = 16,
) {
    enum class Space { SCREEN, WORLD }

    enum class Alignment { LEFT, CENTER, RIGHT }
}
