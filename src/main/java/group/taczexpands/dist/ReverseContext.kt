/*
 * Holds a reversed flag and bullet event state; reading reverseState before assigning it throws
 * NullPointerException.
 */
package group.taczexpands.dist

data class ReverseContext(val skillMagicNumPair: SkillSlotPair) {

    var reversed = false

    private var reverseStateValue: BulletEventContext? = null

    var reverseState: BulletEventContext
        get() = reverseStateValue!!
        set(value) {
            reverseStateValue = value
        }
}
