package group.taczexpands.dist

data class SkillMagicNumPair(val skill: ShotHandler, val magicNum: Int)
