package group.taczexpands.dist

import kotlinx.serialization.Serializable

/** How HurtEffect reads its amount: DEFAULT as plain damage, otherwise as a fraction of the target's current health. */
@Serializable
enum class ModifierKind {
    DEFAULT,
    CURRENT_HEALTH
}
