package group.taczexpands.dist

/**
 * When a gun shield blocks (ShieldConfig.blockingCondition), checked by
 * GunShieldHandler.isAimStateMatched.
 */
enum class AimState {
    NOT_AIMING,
    AIMING,
    ALWAYS
}
