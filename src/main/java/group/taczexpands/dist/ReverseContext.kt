package group.taczexpands.dist

data class ReverseContext(val skillMagicNumPair: SkillMagicNumPair) {

    var reversed = false

    private var reverseStateValue: BulletEventContext? = null

    var reverseState: BulletEventContext
        get() = reverseStateValue!!
        set(value) {
            reverseStateValue = value
        }
}
