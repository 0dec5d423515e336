/*
 * Packs the hit vector's three coordinates and two values read from the bullet into a five-slot
 * Double array, registered under the first lookup string.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

internal class BulletPositionArray : VariableRegistry.Variable<Array<Double?>>(lookupStrings[0]) {
    override fun evaluate(q: BulletEventContext, entity: Entity?): Array<Double?> {
        // A missing bullet throws with the second lookup string, but a missing hitVec fails
        // through !! with a NullPointerException.
        val bullet = q.bullet ?: throw Exception(lookupStrings[1])
        val hitvec = q.hitVec!!
        val output = arrayOfNulls<Double>(5) // x, y, z; yaw, pitch
        output[0] = hitvec.f_82479_
        output[1] = hitvec.f_82480_
        output[2] = hitvec.f_82481_
        // The bullet values come back as Float and are widened to Double to fit the array.
        output[3] = bullet.m_146908_().toDouble()
        output[4] = bullet.m_146909_().toDouble()
        return output
    }
    private companion object {
        private lateinit var lookupStrings: Array<String>

        @Suppress("unused")
        private fun initStrings37() {
            lookupStrings = arrayOf(
                StringDecryptor.decrypt("", 826067325),
                StringDecryptor.decrypt("", -1730244411)
            )
        }
        init { initStrings37() }
    }
}
