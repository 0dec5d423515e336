/*
 * Reports a bullet's flight profile as an int. The result is -1 when the bullet is not an
 * IAccessorBullet, has no trace state or bullet data, or is not a missile. Otherwise it is the
 * shot context's ordinal when one is set, else the ordinal of the missile's configured
 * flightProfileType. A context with no bullet throws, with lookupStrings[1] as the message.
 */
package group.taczexpands.dist

import group.taczexpands.common.accessor.IAccessorBulletData
import group.taczexpands.server.accessor.IAccessorBullet
import net.minecraft.world.entity.Entity

internal class FlightProfileOrdinal : VariableRegistry.Variable<Int>(lookupStrings[0]) {
    override fun evaluate(q: BulletEventContext, entity: Entity?): Int  {
        return (
        ((q.bullet ?: throw Exception(lookupStrings[1])) as? IAccessorBullet)
            ?.getTraceState()
            ?.let { ts ->
                ts.bulletData?.let { data ->
                    val extra = IAccessorBulletData.getBulletExtraData(data)
                    if (!extra.missile.isMissile) -1
                    else ts.shotContext?.ordinal ?: extra.missile.flightProfileType.ordinal
                }
            } ?: -1)
    }
    private companion object {
        /**
         * The companion init fills this once, when the class is initialised, so it is ready before
         * any constructor reads index 0.
         */
        private lateinit var lookupStrings: Array<String>

        @Suppress("unused")
        private fun initStrings44() {
            lookupStrings = arrayOf(
                StringDecryptor.decrypt("", -1259541588),
                StringDecryptor.decrypt("", -1622673725)
            )
        }
        init { initStrings44() }
    }
}
