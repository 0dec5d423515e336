/*
 * Keeps one GunModelAnimator per ScriptedEntity UUID, built from that entity's data tag.
 * registerEvents wires ScriptedEntity's tick, removed and death callbacks to onPlayerJoin,
 * onPlayerLeave and onPlayerRespawn. Those handlers act only on a session that already exists, and
 * loadSession is the one place that creates a session. tagKeys is a fixed table of tag names
 * addressed by index.
 */
package group.taczexpands.dist

import java.util.UUID
import net.minecraft.resources.ResourceLocation

object ScriptedEntityAnimators {
    private val tagKeys = arrayOf(
        StringDecryptor.decrypt("", 225602642),
        StringDecryptor.decrypt("", 868620113),
        StringDecryptor.decrypt("", -2083943182),
        StringDecryptor.decrypt("", -250684579),
        StringDecryptor.decrypt("", 1492412660),
        StringDecryptor.decrypt("", 1612101354),
        StringDecryptor.decrypt("", 1128331908),
        StringDecryptor.decrypt("", -280764836),
        StringDecryptor.decrypt("", -2012134887),
        StringDecryptor.decrypt("", -1239384857),
        StringDecryptor.decrypt("", 684408330),
        StringDecryptor.decrypt("", 1923349822),
        StringDecryptor.decrypt("", -452857510),
        StringDecryptor.decrypt("", 1873244109)
    )
    
    /**
     * A getter with no backing field, so it reads sessionsByUuid at call time even though that
     * property is declared below, and it returns the live map.
     */
    val sessions get() = sessionsByUuid
    private val sessionsByUuid = mutableMapOf<UUID, GunModelAnimator>()

    fun clearSessions() {
        sessionsByUuid.clear()
    }

    fun registerEvents() {
        ScriptedEntity.clientTickCallback = ::onPlayerJoin
        ScriptedEntity.clientRemovedCallback = ::onPlayerLeave
        ScriptedEntity.clientDeathCallback = ::onPlayerRespawn
    }

    fun onPlayerJoin(p: ScriptedEntity) {
        if (sessionsByUuid.containsKey(p.m_20148_())) {
            val entry = sessionsByUuid[p.m_20148_()]!!
            entry.tryTriggerAnimation()
        }
    }

    /**
     * An existing session is returned as it is, so later data tag changes do not reach it until it
     * is removed or cleared.
     */
    fun loadSession(p: ScriptedEntity): GunModelAnimator? {
        if (!sessionsByUuid.containsKey(p.m_20148_())) {
            try {
                val playerTag = p.dataTag
                val requiredKeys = intArrayOf(0, 1, 2, 3, 4)
                // Stops at the first of tagKeys[0] to [4] for which m_128441_ is false, then
                // returns null without storing anything.
                var hasAll = true ; for (k in requiredKeys) { if (!playerTag.m_128441_(tagKeys[k])) { hasAll = false ; break } }
                if (!hasAll) return null

                val model = ResourceLocation(playerTag.m_128461_(tagKeys[5]))
                val skin = ResourceLocation(playerTag.m_128461_(tagKeys[6]))
                val animName = playerTag.m_128461_(tagKeys[7])
                // An animation name equal to tagKeys[8] becomes null, and so does a text equal to
                // tagKeys[10] at the next step.
                val anim = if (animName == tagKeys[8]) null else ResourceLocation(animName)
                val texName = playerTag.m_128461_(tagKeys[9])
                val tex = if (texName == tagKeys[10]) null else texName
                val loopStart = playerTag.m_128451_(tagKeys[11])

                val newEntry = GunModelAnimator(
                    owner = p,
                    modelLocation = model,
                    textureLocation = skin,
                    animationLocation = anim,
                    animationName = tex,
                    startTick = loopStart
                )
                sessionsByUuid[p.m_20148_()] = newEntry
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return sessionsByUuid[p.m_20148_()]
    }

    fun readSavedLocation(p: ScriptedEntity): ResourceLocation? {
        val tag = p.dataTag
        // 8 is the NBT string tag type
        if (tag.m_128425_(tagKeys[12], 8)) {
            return ResourceLocation(tag.m_128461_(tagKeys[13]))
        }
        return null
    }

    fun onPlayerRespawn(p: ScriptedEntity) {
        if (sessionsByUuid.containsKey(p.m_20148_())) {
            val entry = sessionsByUuid[p.m_20148_()]!!
            entry.applyNbtAnimation()
        }
    }

    /**
     * After removal, the next loadSession rebuilds the session from the data tag.
     */
    fun onPlayerLeave(p: ScriptedEntity) {
        if (sessionsByUuid.containsKey(p.m_20148_())) {
            sessionsByUuid.remove(p.m_20148_())
        }
    }
}
