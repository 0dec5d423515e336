package group.taczexpands.dist

/**
 * Weather matched by the "Weather" condition (WeatherCondition).
 */
enum class WeatherType {
    THUNDER,
    RAIN,
    CLEAR
}
