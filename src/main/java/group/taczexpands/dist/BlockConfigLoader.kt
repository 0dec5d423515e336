/*
 * Builds the per-block resistance table from the common config and sends bullet snapshots to
 * clients. reload throws away the old entries and parses each config string into a
 * BlockResistanceData keyed by block id, skipping malformed lines. The map reflects the config
 * only as of the last reload.
 */
package group.taczexpands.dist

import com.tacz.guns.entity.EntityKineticBullet
import net.minecraft.core.registries.Registries
import net.minecraft.world.level.block.Block

object BlockConfigLoader {

    private val parseStrings = arrayOf(
        StringDecryptor.decrypt("", 1110113408),
        StringDecryptor.decrypt("", 292685734),
        StringDecryptor.decrypt("", 1548030155)
    )

    val entries = mutableMapOf<TypeHolder, BlockResistanceData>()

    /**
     * Copies the bullet's id, position, rotations and velocity into an EntitySnapshot and sends
     * its bytes to the players tracking that bullet.
     */
    fun sendBulletSnapshot(bullet: EntityKineticBullet) {
        val vel = bullet.m_20184_()
        val snapshot = EntitySnapshot(
            entityId = bullet.m_19879_(),
            x = bullet.m_20185_(),
            y = bullet.m_20186_(),
            z = bullet.m_20189_(),
            yRot = bullet.m_146908_(),
            xRot = bullet.m_146909_(),
            motionX = vel.f_82479_,
            motionY = vel.f_82480_,
            motionZ = vel.f_82481_
        )
        PacketSender.INSTANCE.sendToTrackingEntity(snapshot.toBytes(), bullet)
    }

    fun reload() {
        // Clearing first drops the entries of blocks that were removed from the config.
        entries.clear()

        for (entry in CommonConfig.entries.get()) {
            // The replacement normalizes each entry before it is split on parseStrings[2].
            val normalized = entry.replace(parseStrings[0], parseStrings[1])
            val split = normalized.split(parseStrings[2])
            // An entry needs exactly six fields: block id, integer hardness, then four booleans. A
            // wrong field count, a non-numeric hardness or any boolean other than exact "true" or
            // "false" skips the entry silently.
            if (split.size != 6) continue

            val blockId = split[0]
            val hardnessVal = split[1].toIntOrNull() ?: continue

            val propertyVals = booleanArrayOf(
                split[2].toBooleanStrictOrNull() ?: continue,
                split[3].toBooleanStrictOrNull() ?: continue,
                split[4].toBooleanStrictOrNull() ?: continue,
                split[5].toBooleanStrictOrNull() ?: continue
            )
            // The sixth argument is always false for entries that come from the config.
            val resistanceData = BlockResistanceData(
                hardnessVal, propertyVals[0], propertyVals[1], propertyVals[2], propertyVals[3], false
            )

            val key = TypeHolder(Registries.f_256747_, blockId)
            // If a block id repeats, the later line overwrites the earlier one.
            entries[key] = resistanceData
        }
    }
}
