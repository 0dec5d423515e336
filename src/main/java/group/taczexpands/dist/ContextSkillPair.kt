/*
 * Bundles a bullet event context and skill slot pair with a mutable time value.
 */
package group.taczexpands.dist

data class ContextSkillPair(
    val context: BulletEventContext,
    val skillMagicNumPair: SkillSlotPair,
    var time: Int
)
