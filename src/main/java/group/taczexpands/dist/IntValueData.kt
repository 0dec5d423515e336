/*
 * Wraps one Int as serializable data and turns it into a DataPacket with a JSON body.
 */
package group.taczexpands.dist

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
data class IntValueData(val value: Int) {
    fun toPacket(): DataPacket {
        // The first argument is the literal 1, equal to VERSION.
        return DataPacket(1, json.encodeToString(this).encodeToByteArray())
    }

    companion object {
        const val VERSION = 1
    }
}
