package group.taczexpands.dist

data class ReverseContext(val skillMagicNumPair: SkillMagicNumPair) {

    var reversed = false

    private var reverseStateValue: SourceContext? = null

    var reverseState: SourceContext
        get() = reverseStateValue!!
        set(value) {
            reverseStateValue = value
        }
}
