package group.taczexpands.dist

data class ContextSkillPair(
    val context: BulletEventContext,
    val skillMagicNumPair: SkillMagicNumPair,
    var time: Int
)
