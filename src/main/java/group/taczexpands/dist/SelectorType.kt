package group.taczexpands.dist

import kotlinx.serialization.Serializable

/** How TargetSelector picks the entities of an EntitySelector. */
@Serializable
enum class SelectorType {
    SELF,
    TARGET,
    HURT,
    BULLET_PATH,
    HIT_AREA,
    NEARBY,
    CONE,
    LOOK,
    SELECTOR,
    NONE
}
