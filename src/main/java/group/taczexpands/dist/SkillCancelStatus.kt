/*
 * Pairs a skill string with a mutable duration; data-class equality compares both.
 */
package group.taczexpands.dist

internal data class SkillCancelStatus(
    val skill: String,
    var duration: Int,
)
