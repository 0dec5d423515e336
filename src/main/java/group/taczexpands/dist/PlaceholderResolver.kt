package group.taczexpands.dist

import java.lang.reflect.Method

import net.minecraft.world.entity.player.Player

/**
 * Resolves a placeholder text for a player through PlaceholderAPI (only called when the Bukkit
 * classes are there and the plugin is enabled, see ExpressionEvaluator).
 */
object PlaceholderResolver {
    private var method: Method? = null

    fun resolve(player: Player, text: String): String {
        val bukkitPlayer = EntityConverter.toBukkitEntity(player) as org.bukkit.entity.Player
        if (method == null) {
            method = Class.forName("me.clip.placeholderapi.PlaceholderAPI")
                .getMethod("setPlaceholders", org.bukkit.entity.Player::class.java, String::class.java)
        }
        return method!!.invoke(null, bukkitPlayer, "%$text%") as String
    }
}
