package group.taczexpands.dist

/**
 * How a hook pulls (GrappleConfig.type). Between two entities: the hit target towards the
 * source, the source towards the target, or both. On a block only the source can move:
 * PULL_TARGET ends the link at once, the other two pull the source to the hit point.
 * The constant order is the wire order (GrappleConfig sends the ordinal).
 */
enum class HookType {
    PULL_TARGET,
    PULL_SOURCE,
    MUTUAL
}
