package group.taczexpands.dist

/**
 * A missile's flight profile (MissileParams.flightProfileType); a bullet may override it through
 * BulletTraceState.shotContext, and FlightProfileOrdinal reports its ordinal.
 */
enum class FlightProfileType {
    DEFAULT
}
