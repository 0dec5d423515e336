package group.taczexpands.dist

/**
 * A missile's guidance (MissileParams.guidanceType).
 */
enum class GuidanceType {
    DEFAULT
}
