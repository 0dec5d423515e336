package group.taczexpands.dist

/** Client: named values the server syncs through AnimationPacket (SET / REMOVE). */
object AnimationSyncManager {
    val values: MutableMap<String, Float> = mutableMapOf()

    fun setValue(name: String, value: Float) {
        values[name] = value
    }

    fun removeValue(name: String) {
        values.remove(name)
    }
}
