/*
 * Builds and loads a client config outside Forge's usual loading. SPEC holds one boolean, default
 * false, kept in enabledValue under the section messages[1] with messages[2] as its comment, and
 * messages[0] is the file name. loadConfig fills a config from createConfig with the file at the
 * given path, fires the loading event and saves; once SPEC is loaded it does nothing.
 */
package group.taczexpands.dist

import com.electronwill.nightconfig.core.file.CommentedFileConfig
import com.tacz.guns.config.PreLoadModConfig
import java.nio.file.Path
import net.minecraftforge.common.ForgeConfigSpec
import net.minecraftforge.fml.ModLoadingContext
import net.minecraftforge.fml.config.ConfigTracker
import net.minecraftforge.fml.config.IConfigEvent
import net.minecraftforge.fml.config.ModConfig

object PreloadClientConfig {
	private val messages = mutableListOf<String>().apply {
		this += StringDecryptor.decrypt("", 316933089)
		this += StringDecryptor.decrypt("", 4872495)
		this += StringDecryptor.decrypt("", 2004253860)
		this += StringDecryptor.decrypt("", -1364183757)
	}
	private val SPEC: ForgeConfigSpec = ForgeConfigSpec.Builder().run {
		push(messages[1])
		comment(messages[2])
		enabledValue = define(messages[3], false)
		pop()
		build()
	}
	/**
	 * Assigned inside SPEC's builder while the object initialises; having no initializer, this
	 * declaration does not overwrite it.
	 */
	lateinit var enabledValue: ForgeConfigSpec.BooleanValue
	fun loadConfig(path: Path) {
		if (SPEC.isLoaded) return
		val modConfig = this.createConfig()
		modConfig.setConfigData((modConfig.handler.reader(path).apply(modConfig) as CommentedFileConfig))
		modConfig.fireEvent(IConfigEvent.loading(modConfig))
		modConfig.save()
	}
	// builds the config and unregisters it from Forge's tracker so it is loaded here instead
	fun createConfig(): PreLoadModConfig {
		val modLoadingContext = ModLoadingContext.get()
		val config = PreLoadModConfig(ModConfig.Type.CLIENT, SPEC, modLoadingContext.activeContainer, messages[0])
		val instance = ConfigTracker.INSTANCE
		val configSet = instance.configSets()[ModConfig.Type.CLIENT]!!
		configSet.remove(config)
		// The two-argument remove drops the file entry only while it still maps to this config.
		instance.fileMap().remove(config.fileName, config)
		return config
	}
}
