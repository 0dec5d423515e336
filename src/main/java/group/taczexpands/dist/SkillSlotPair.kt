/*
 * Immutable pair of a ShotHandler and an integer named magicNum.
 */
package group.taczexpands.dist

data class SkillSlotPair(val skill: ShotHandler, val magicNum: Int)
