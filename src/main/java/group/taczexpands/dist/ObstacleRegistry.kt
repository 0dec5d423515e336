/*
 * Holds one shared list of ClipRegion objects and reports whether any active region in the same
 * level intersects a start-end segment.
 */
package group.taczexpands.dist

import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3

object ObstacleRegistry {

    private val regions = mutableListOf<ClipRegion>()

    fun isPathBlocked(level: Level, start: Vec3, end: Vec3): Boolean {
        for (region in regions) {
            if (!region.isActive) continue
            if (region.level == level && region.intersects(start, end)) return true
        }
        return false
    }

    fun addRegion(region: ClipRegion) {
        regions.add(region)
    }

    fun removeExpired() {
        // Inactive regions are not removed here; only those whose isExpired returns true.
        regions.removeIf { it.isExpired() }
    }
}
