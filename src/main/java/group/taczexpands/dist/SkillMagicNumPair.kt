package group.taczexpands.dist

data class SkillMagicNumPair(val skill: ActionContext, val magicNum: Int)
