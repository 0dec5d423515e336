package group.taczexpands.dist

/**
 * The slot a skill fires on. ExpandManager keeps one handler list per kind and runs the list when
 * the kind is dispatched; a SkillConfig names its kind by number (`trigger`, see fromValue).
 *
 * Kinds with requiresSubscription stay active until ExpandManager.cancelExpansion is called for
 * them: only they take part in repeating runs and in activeTasks. expandNodeWithChildren runs a
 * kind's children after the kind itself.
 *
 * (Called AnimationType by some callers; it is the same enum.)
 */
enum class DispatchKind(
    val requiresSubscription: Boolean = false,
    val children: List<DispatchKind> = emptyList()
) {
    PRIMARY_FIRE,
    SECONDARY_FIRE,
    AIM_IN,
    AIM_OUT,
    AIM_SWITCH,
    RELOAD_START,
    RELOAD_END,
    FIRE_MODE,
    SAFETY,
    AMMO_SWITCH,
    AMMO_RESET,
    GUN_UPDATE,
    ENTITY_HIT,
    ENTITY_RELEASE,
    BLOCK_HIT,
    BLOCK_RELEASE,
    BULLET_CLEAR,
    ATTACHMENT_CHANGE,
    UNDER_BARREL_SWITCH,
    // Cancelled by AttachmentSwapper when the under-barrel attachment is taken off
    UNDER_BARREL_STOP(requiresSubscription = true),
    COOLDOWN,
    INTERVAL,
    OFFHAND,
    HOTBAR,
    INVENTORY,
    // A gun fires a bullet (the gun mod's shoot, see server.mixin.MixinModernKineticGunItem)
    SHOOT;

    fun label(): String = name.lowercase()

    companion object {
        /** The kind whose ordinal is the given trigger value. */
        @JvmStatic
        fun fromValue(value: Int): DispatchKind = entries[value]
    }
}
