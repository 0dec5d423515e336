package group.taczexpands.dist

/**
 * Which entity of an expression's context an NBT function reads: the attacker (the expression's
 * entity or the context's player) or the victim (the argument entity or the context's target).
 * EvalEx functions match their targetType argument against key, ignoring case.
 */
enum class EntityTarget(val key: String) {
    ATTACKER("attacker"),
    VICTIM("victim")
}
