/*
 * Runs this mod's server-side setup, its operator command tree and its per-tick housekeeping.
 * Construction registers the common config and subscribes this object and several handlers to the
 * Forge bus, then wires bullet, player-variable and data-sync callbacks. When the server starts,
 * onServerStarted seeds a config directory tree with YAML defaults, stores it in configDir and
 * calls runStartupCheck, which reloads data sets and pairs a native status code with the
 * enabledSupplier flag. Command handlers edit TypedDataStore entries and cooldowns or send packets
 * to a chosen player, and the tick handlers drain scheduledTasks. Shared state sits in the
 * companion object.
 */
package group.taczexpands.dist

import com.mojang.brigadier.arguments.BoolArgumentType
import com.mojang.brigadier.arguments.FloatArgumentType
import com.mojang.brigadier.arguments.IntegerArgumentType
import com.mojang.brigadier.arguments.LongArgumentType
import com.mojang.brigadier.arguments.StringArgumentType
import com.mojang.brigadier.context.CommandContext

import java.io.File
import java.util.ArrayList

import kotlin.jvm.optionals.getOrNull
import kotlin.text.Charsets

import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands
import net.minecraft.commands.arguments.EntityArgument
import net.minecraft.network.chat.Component
import net.minecraftforge.event.AddReloadListenerEvent
import net.minecraftforge.event.RegisterCommandsEvent
import net.minecraftforge.event.TickEvent
import net.minecraftforge.event.server.ServerStartedEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.ModList
import net.minecraftforge.fml.ModLoadingContext
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.fml.config.ModConfig
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent
import net.minecraftforge.fml.loading.FMLPaths

import org.slf4j.Logger

import thedarkcolour.kotlinforforge.KotlinModLoadingContext

class TaczExpandsMod {
    /**
     * Set to 0 by runStatusCheck both before and after its check, and reported only when above 0.
     * A count therefore has to be added between those two resets, which means while
     * runStartupCheck runs.
     */
    var lastCount = 0
    /**
     * Holds the invoking command source only while runStatusCheck performs its check, and is set
     * back to null afterwards. Outside that window it is null.
     */
    var commandSource: CommandSourceStack? = null

    init {
        // instance and logger are assigned before anything else is registered, so handlers wired
        // below find the companion fields already set if they read them.
        instance = this
        logger = ExpandsMod.logger
        // Registers CommonConfig.spec as this mod's COMMON config.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, CommonConfig.spec)
        // Each object registered on the FORGE bus has its @SubscribeEvent methods called for game
        // events. Registering this object is what makes the server-start, command, reload-listener
        // and both tick handlers below fire.
        Mod.EventBusSubscriber.Bus.FORGE.bus().get().register(CapabilityRegistry)
        Mod.EventBusSubscriber.Bus.FORGE.bus().get().register(this)
        Mod.EventBusSubscriber.Bus.FORGE.bus().get().register(PlayerLookTracker)
        Mod.EventBusSubscriber.Bus.FORGE.bus().get().register(AttachmentSilencerHandler.INSTANCE)
        // onCommonSetup carries no @SubscribeEvent. FMLCommonSetupEvent is a mod-bus lifecycle
        // event, so the method is added as a listener on the Kotlin mod event bus instead of the
        // FORGE bus.
        KotlinModLoadingContext.get().getKEventBus().addListener(this::onCommonSetup)

        ScriptedEntitySpawners.registerListeners()

        // Gives BulletDataKeys two callbacks from GunBulletHomingHandler: one receives hit results
        // and one decides whether a bullet is removed.
        BulletDataKeys.INSTANCE.setHitResultHandler(GunBulletHomingHandler::onHitResult)
        BulletDataKeys.INSTANCE.setRemoveCondition(GunBulletHomingHandler::shouldRemove)

        PlayerVariableBridge.registerCallbacks()

        PlayerDataSync.register()
    }

    @SubscribeEvent
    fun onServerStarted(event: ServerStartedEvent) {
        // FMLPaths.CONFIGDIR resolves to the game's config folder, and every path below is built
        // under it.
        val cfgRoot = FMLPaths.CONFIGDIR.get().toFile()
        val taczeRoot = File(cfgRoot, stringTable[59])
        // Each folder is checked on its own, and its seed file is written only in the same step
        // that creates the folder. Existing files are never overwritten. If a folder survives but
        // its file was deleted, the file is not recreated; for the root list file, runStartupCheck
        // then skips the import.
        if (!taczeRoot.exists()) {
            // The result of mkdirs is ignored. If the folder cannot be created, writeText throws,
            // onServerStarted stops there, and configDir stays unset.
            taczeRoot.mkdirs()
            val sub1 = File(taczeRoot, stringTable[60])
            val sub1c = StringListConfig()
            // All four seed files are encoded with the same GunTargetFilters.yaml instance. This
            // first one holds a default-constructed StringListConfig.
            val sub1Text = GunTargetFilters.yaml.encodeToString(StringListConfig.serializer(), sub1c)
            sub1.writeText(sub1Text, Charsets.UTF_8)
        }
        // expandsRoot is checked even when taczeRoot already existed, so a missing subfolder is
        // seeded on a later start.
        val expandsRoot = File(taczeRoot, stringTable[61])
        if (!expandsRoot.exists()) {
            expandsRoot.mkdirs()
            val ddoubleDef = File(expandsRoot, stringTable[62])
            // The skill seed file is SkillConfig.DEFAULT encoded as YAML.
            val defaultConfig = SkillConfig.DEFAULT
            val s6 = GunTargetFilters.yaml.encodeToString(SkillConfig.serializer(), defaultConfig)
            ddoubleDef.writeText(s6, Charsets.UTF_8)
        }
        val conditionsDir = File(taczeRoot, stringTable[63])
        if (!conditionsDir.exists()) {
            conditionsDir.mkdirs()
            val singleCond = File(conditionsDir, stringTable[64])
            // The seed condition takes its first field from stringTable[65] and has an empty list.
            // The action seed below follows the same pattern with stringTable[68].
            val dCond = ConditionConfig(stringTable[65], emptyList())
            val s7 = GunTargetFilters.yaml.encodeToString(ConditionConfig.serializer(), dCond)
            singleCond.writeText(s7, Charsets.UTF_8)
        }
        val actionsDir = File(taczeRoot, stringTable[66])
        if (!actionsDir.exists()) {
            actionsDir.mkdirs()
            val singleAction = File(actionsDir, stringTable[67])
            val dAction = ActionConfig(stringTable[68], emptyList())
            val s8 = GunTargetFilters.yaml.encodeToString(ActionConfig.serializer(), dAction)
            singleAction.writeText(s8, Charsets.UTF_8)
        }
        // configDir is published only after all seeding has succeeded. Until then,
        // requireConfigDir throws.
        configDir = taczeRoot
        // The returned pair is discarded here. At server start, the log line written inside
        // runStartupCheck is the only visible result.
        runStartupCheck()
    }

    // Reloads the data sets and returns the native status code together with the enabled flag.
    fun runStartupCheck(): Pair<Int, Boolean> {
        return try {
            // applyDefault runs first. The import after it is skipped when configDir is null or
            // the list file is missing, which leaves whatever applyDefault produced.
            StringListConfig.applyDefault()
            configDir?.let { File(it, stringTable[60]) }?.takeIf { it.exists() }?.let { StringListConfig.importFromBytes(it.readBytes()) }
            // ExpandManager is emptied before the homing and block configs reload, so the count
            // computed below reflects only what the reload steps add back.
            ExpandManager.clearAll()
            GunBulletHomingHandler.reload()
            BlockConfigLoader.reload()

            // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch. A
            // missing native library and any other failure both become -1 here.
            val version = try {
                i5hR7fGq()
            } catch (e: UnsatisfiedLinkError) {
                -1
            } catch (e: Exception) {
                -1
            }
            // A null enabledSupplier, or a supplier that throws, counts as disabled.
            val enabled = try {
                val supplier = enabledSupplier
                supplier?.invoke() ?: false
            } catch (e: UnsatisfiedLinkError) {
                false
            } catch (e: Exception) {
                false
            }
            // Negative codes are clamped to 0 before any arithmetic, so -1 becomes 0.
            val version2 = if (version >= 0) version else 0

            // Counts every element across all lists in expansionsByKey, then subtracts the clamped
            // code. For example, lists of sizes 2, 4 and 1 give 7, and a code of 5 gives 2. When
            // disabled, the count is 0.
            val logVersion = if (enabled) {
                ExpandManager.expansionsByKey.flatMap { it.value }.size - version2
            } else {
                0
            }
            logger.info("" + version2 + "" + logVersion + "")
            // Returns the raw code, which may be -1, not version2. Callers must test for >= 0
            // themselves, as runStatusCheck does.
            version to enabled
        } catch (e: Exception) {
            e.printStackTrace()
            -1 to false
        }
    }

    @SubscribeEvent
    fun onRegisterCommands(event: RegisterCommandsEvent) {
        // Every handler returns 1 on success and 0 on failure as its command result. Command
        // literals and argument names all come from stringTable by index.
        val dispatcher = event.dispatcher
        // The requires predicate sits on the root node, so it gates every subcommand. Under
        // stringTable[6] there are two parallel branches: [7] addresses string-typed store entries
        // and [22] addresses float-typed ones. Each has five leaves that create, delete, set, read
        // and clear an entry. Node [38] needs seven arguments in a fixed order, and [46] needs the
        // same seven plus two floats. Node [56] takes a player followed by one more literal.
        dispatcher.register(Commands.m_82127_(stringTable[0]).requires { it.m_6761_(2) }
            .then(Commands.m_82127_(stringTable[1]).executes { ctx -> handleReload(ctx) })
            .then(Commands.m_82127_(stringTable[2]).executes { ctx -> showVersion(ctx) })
            .then(Commands.m_82127_(stringTable[3])
                .then(Commands.m_82129_(stringTable[4], StringArgumentType.string())
                    .then(Commands.m_82129_(stringTable[5], IntegerArgumentType.integer()).executes { ctx -> applySetting(ctx) })))
            .then(Commands.m_82127_(stringTable[6])
                .then(Commands.m_82127_(stringTable[7])
                    .then(Commands.m_82127_(stringTable[8])
                        .then(Commands.m_82129_(stringTable[9], StringArgumentType.string()).executes { ctx -> checkEntryPresent(ctx) }))
                    .then(Commands.m_82127_(stringTable[10])
                        .then(Commands.m_82129_(stringTable[11], StringArgumentType.string()).executes { ctx -> checkEntryExists(ctx) }))
                    .then(Commands.m_82127_(stringTable[12])
                        .then(Commands.m_82129_(stringTable[13], StringArgumentType.string())
                            .then(Commands.m_82129_(stringTable[14], EntityArgument.m_91466_())
                                .then(Commands.m_82129_(stringTable[15], StringArgumentType.string()).executes { ctx -> setStringOnEntry(ctx) }))))
                    .then(Commands.m_82127_(stringTable[16])
                        .then(Commands.m_82129_(stringTable[17], StringArgumentType.string())
                            .then(Commands.m_82129_(stringTable[18], EntityArgument.m_91466_()).executes { ctx -> setEntryValue(ctx) })))
                    .then(Commands.m_82127_(stringTable[19])
                        .then(Commands.m_82129_(stringTable[20], StringArgumentType.string())
                            .then(Commands.m_82129_(stringTable[21], EntityArgument.m_91466_()).executes { ctx -> removeEntry(ctx) }))))
                .then(Commands.m_82127_(stringTable[22])
                    .then(Commands.m_82127_(stringTable[23])
                        .then(Commands.m_82129_(stringTable[24], StringArgumentType.string()).executes { ctx -> queryEntry(ctx) }))
                    .then(Commands.m_82127_(stringTable[25])
                        .then(Commands.m_82129_(stringTable[26], StringArgumentType.string()).executes { ctx -> removeEntryCheck(ctx) }))
                    .then(Commands.m_82127_(stringTable[27])
                        .then(Commands.m_82129_(stringTable[28], StringArgumentType.string())
                            .then(Commands.m_82129_(stringTable[29], EntityArgument.m_91466_())
                                .then(Commands.m_82129_(stringTable[30], FloatArgumentType.floatArg()).executes { ctx -> setPlayerFloatValue(ctx) }))))
                    .then(Commands.m_82127_(stringTable[31])
                        .then(Commands.m_82129_(stringTable[32], StringArgumentType.string())
                            .then(Commands.m_82129_(stringTable[33], EntityArgument.m_91466_()).executes { ctx -> queryFloatValue(ctx) })))
                    .then(Commands.m_82127_(stringTable[34])
                        .then(Commands.m_82129_(stringTable[35], StringArgumentType.string())
                            .then(Commands.m_82129_(stringTable[36], EntityArgument.m_91466_()).executes { ctx -> clearEntry(ctx) })))))
            .then(Commands.m_82127_(stringTable[37]).executes { ctx -> runStatusCheck(ctx) })
            .then(Commands.m_82127_(stringTable[38])
                .then(Commands.m_82129_(stringTable[39], EntityArgument.m_91466_())
                    .then(Commands.m_82129_(stringTable[40], FloatArgumentType.floatArg())
                        .then(Commands.m_82129_(stringTable[41], FloatArgumentType.floatArg())
                            .then(Commands.m_82129_(stringTable[42], LongArgumentType.longArg())
                                .then(Commands.m_82129_(stringTable[43], FloatArgumentType.floatArg())
                                    .then(Commands.m_82129_(stringTable[44], FloatArgumentType.floatArg())
                                        .then(Commands.m_82129_(stringTable[45], BoolArgumentType.bool()).executes { ctx -> sendBasicParams(ctx) }))))))))
            .then(Commands.m_82127_(stringTable[46])
                .then(Commands.m_82129_(stringTable[47], EntityArgument.m_91466_())
                    .then(Commands.m_82129_(stringTable[48], FloatArgumentType.floatArg())
                        .then(Commands.m_82129_(stringTable[49], FloatArgumentType.floatArg())
                            .then(Commands.m_82129_(stringTable[50], LongArgumentType.longArg())
                                .then(Commands.m_82129_(stringTable[51], FloatArgumentType.floatArg())
                                    .then(Commands.m_82129_(stringTable[52], FloatArgumentType.floatArg())
                                        .then(Commands.m_82129_(stringTable[53], BoolArgumentType.bool())
                                            .then(Commands.m_82129_(stringTable[54], FloatArgumentType.floatArg())
                                                .then(Commands.m_82129_(stringTable[55], FloatArgumentType.floatArg()).executes { ctx -> sendFullParams(ctx) }))))))))))
            .then(Commands.m_82127_(stringTable[56])
                .then(Commands.m_82129_(stringTable[57], EntityArgument.m_91466_())
                    .then(Commands.m_82127_(stringTable[58]).executes { ctx -> sendImpulse(ctx) })))
        )
    }

    @SubscribeEvent
    fun onAddReloadListeners(event: AddReloadListenerEvent) {
        // Both listeners are added on every AddReloadListenerEvent, in this order.
        event.addListener(DataTableReloadListener.INSTANCE)
        event.addListener(DataMapReloadListener.INSTANCE)
    }

    @SubscribeEvent
    fun onServerTickEnd(event: TickEvent.ServerTickEvent) {
        try {
            // ServerTickEvent fires in both phases and this object subscribes to it twice. This
            // handler acts only on END, and onServerTickStart acts only on START.
            if (event.phase != TickEvent.Phase.END) return
            // Walking indices from last to first lets removeAt(i) drop a task without shifting
            // entries not yet visited. With three tasks, removing index 2 and then 1 leaves index
            // 0 in place. The range is fixed when the loop starts, so tasks appended during the
            // loop are first ticked on the next tick.
            for (i in scheduledTasks.indices.reversed()) {
                val task = scheduledTasks[i]
                // A task that throws is dropped as if it had finished.
                val done = try {
                    // tick() returns true when the task is finished. A false result keeps the task
                    // in the list for the next tick.
                    task.tick()
                } catch (e: Exception) {
                    e.printStackTrace()
                    true
                }
                if (done) scheduledTasks.removeAt(i)
            }
            // After the tasks, these five run in order. Because the outer try surrounds them all,
            // an exception in one skips the rest for this tick, and all of them run again on the
            // next.
            ExpandManager.tick()
            PlayerActionRegistry.tickActions()
            CooldownRegistry.INSTANCE.removeExpired()
            ObstacleRegistry.removeExpired()
            CacheCleaner.cleanUp()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SubscribeEvent
    fun onServerTickStart(event: TickEvent.ServerTickEvent) {
        try {
            if (event.phase != TickEvent.Phase.START) return
            // The grapple tracker is advanced at tick start, before any END-phase work in the same
            // tick.
            GrappleLinkTracker.instance.tick()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onCommonSetup(event: FMLCommonSetupEvent) {
        try {
            // Only UnsatisfiedLinkError is swallowed here, so a missing native library does not
            // stop setup. Any other throwable propagates to the setup event.
            PacketSender.INSTANCE.i3nG8qWp()
        } catch (e: UnsatisfiedLinkError) {
        }
    }

    // Implemented in the native library.
    external fun vV1e3KwX(): Int

    // Implemented in the native library.
    external fun i5hR7fGq(): Int

    private fun handleReload(ctx: CommandContext<CommandSourceStack>): Int {
        // The native call must return exactly 2. Any other value ends the command with result 0
        // and sends no message.
        if (vV1e3KwX() != 2) {
            return 0
        }
        // Reports are written only after the native check passes.
        ReloadControl.writeReports()
        return 1
    }

    private fun showVersion(ctx: CommandContext<CommandSourceStack>): Int {
        // If the container lookup finds nothing, or the metadata has no version, the reply uses
        // stringTable[70] in place of the version. The first reply argument is the native code
        // turned into text.
        val mod = ModList.get().getModContainerById(stringTable[69]).getOrNull()
        val metadata = mod?.modInfo
        val version = metadata?.version
        sendCommandMessage(
            ctx.source,
            Component.m_237110_(
                "${vV1e3KwX()}",
                (version?.let { "$it" } ?: stringTable[70])
            )
        )
        return 1
    }

    private fun applySetting(ctx: CommandContext<CommandSourceStack>): Int {
        val key = StringArgumentType.getString(ctx, stringTable[71])
        val value = IntegerArgumentType.getInteger(ctx, stringTable[72])
        // IntegerArgumentType.integer() sets no bounds, so zero and negative values reach
        // addCooldown unchanged.
        CooldownRegistry.INSTANCE.addCooldown(key, value)
        sendCommandMessage(ctx.source, Component.m_237115_(stringTable[73]))
        return 1
    }

    private fun checkEntryPresent(ctx: CommandContext<CommandSourceStack>): Int {
        val key = StringArgumentType.getString(ctx, stringTable[74])
        // The entry is created with the string value type. A null result is reported with the key
        // and returns 0.
        val entry = TypedDataStore.forCurrentServer().createEntry(ValueType.stringType, key)
        if (entry == null) {
            sendCommandMessage(ctx.source, Component.m_237110_(stringTable[75], key))
            return 0
        }
        sendCommandMessage(ctx.source, Component.m_237110_(stringTable[76], key))
        return 1
    }

    private fun checkEntryExists(ctx: CommandContext<CommandSourceStack>): Int {
        val key = StringArgumentType.getString(ctx, stringTable[77])
        // removeEntry reports success as a Boolean. False produces the failure message with the
        // key.
        if (!TypedDataStore.forCurrentServer().removeEntry(ValueType.stringType, key)) {
            sendCommandMessage(ctx.source, Component.m_237110_(stringTable[78], key))
            return 0
        }
        sendCommandMessage(ctx.source, Component.m_237115_(stringTable[79]))
        return 1
    }

    private fun setStringOnEntry(ctx: CommandContext<CommandSourceStack>): Int {
        val key = StringArgumentType.getString(ctx, stringTable[80])
        val target = EntityArgument.m_91474_(ctx, stringTable[81])
        val value = StringArgumentType.getString(ctx, stringTable[82])
        // Lookups pass the value type along with the key, so the string commands and the float
        // commands reach entries through different types even when the key is the same.
        val entry = TypedDataStore.forCurrentServer().getEntry(ValueType.stringType, key)
        if (entry == null) {
            sendCommandMessage(ctx.source, Component.m_237110_(stringTable[83], key))
            return 0
        }
        // Stores the string argument on the target player's data for this entry.
        entry.setData(target, value)
        sendCommandMessage(ctx.source, Component.m_237115_(stringTable[84]))
        return 1
    }

    private fun setEntryValue(ctx: CommandContext<CommandSourceStack>): Int {
        val key = StringArgumentType.getString(ctx, stringTable[85])
        val target = EntityArgument.m_91474_(ctx, stringTable[86])
        val entry = TypedDataStore.forCurrentServer().getEntry(ValueType.stringType, key)
        if (entry == null) {
            sendCommandMessage(ctx.source, Component.m_237110_(stringTable[87], key))
            return 0
        }
        // Reads the target's stored value. The reply includes the key, the value of
        // target.m_7755_() and this result.
        val result = entry.getData(target)
        sendCommandMessage(ctx.source, Component.m_237110_(stringTable[88], key, target.m_7755_(), result))
        return 1
    }

    private fun removeEntry(ctx: CommandContext<CommandSourceStack>): Int {
        val key = StringArgumentType.getString(ctx, stringTable[89])
        val target = EntityArgument.m_91474_(ctx, stringTable[90])
        val entry = TypedDataStore.forCurrentServer().getEntry(ValueType.stringType, key)
        if (entry == null) {
            sendCommandMessage(ctx.source, Component.m_237110_(stringTable[91], key))
            return 0
        }
        // Removes only the target's data. The entry itself stays, and checkEntryExists is what
        // deletes it.
        entry.removeData(target)
        sendCommandMessage(ctx.source, Component.m_237115_(stringTable[92]))
        return 1
    }

    private fun queryEntry(ctx: CommandContext<CommandSourceStack>): Int {
        val key = StringArgumentType.getString(ctx, stringTable[93])
        // Same flow as checkEntryPresent, but with the float value type.
        val entry = TypedDataStore.forCurrentServer().createEntry(ValueType.floatType, key)
        if (entry == null) {
            sendCommandMessage(ctx.source, Component.m_237110_(stringTable[94], key))
            return 0
        }
        sendCommandMessage(ctx.source, Component.m_237110_(stringTable[95], key))
        return 1
    }

    private fun removeEntryCheck(ctx: CommandContext<CommandSourceStack>): Int {
        val key = StringArgumentType.getString(ctx, stringTable[96])
        if (!TypedDataStore.forCurrentServer().removeEntry(ValueType.floatType, key)) {
            sendCommandMessage(ctx.source, Component.m_237110_(stringTable[97], key))
            return 0
        }
        sendCommandMessage(ctx.source, Component.m_237115_(stringTable[98]))
        return 1
    }

    private fun setPlayerFloatValue(ctx: CommandContext<CommandSourceStack>): Int {
        val key = StringArgumentType.getString(ctx, stringTable[99])
        val target = EntityArgument.m_91474_(ctx, stringTable[100])
        // floatArg() has no bounds, so any float the parser accepts is stored.
        val value = FloatArgumentType.getFloat(ctx, stringTable[101])
        val entry = TypedDataStore.forCurrentServer().getEntry(ValueType.floatType, key)
        if (entry == null) {
            sendCommandMessage(ctx.source, Component.m_237110_(stringTable[102], key))
            return 0
        }
        entry.setData(target, value)
        sendCommandMessage(ctx.source, Component.m_237115_(stringTable[103]))
        return 1
    }

    private fun queryFloatValue(ctx: CommandContext<CommandSourceStack>): Int {
        val key = StringArgumentType.getString(ctx, stringTable[104])
        val target = EntityArgument.m_91474_(ctx, stringTable[105])
        val entry = TypedDataStore.forCurrentServer().getEntry(ValueType.floatType, key)
        if (entry == null) {
            sendCommandMessage(ctx.source, Component.m_237110_(stringTable[106], key))
            return 0
        }
        val result = entry.getData(target)
        // The stored value goes through toFloat before becoming text, so 2.5 is shown as "2.5".
        sendCommandMessage(ctx.source, Component.m_237110_(stringTable[107], key, target.m_7755_(), result.toFloat().toString()))
        return 1
    }

    private fun clearEntry(ctx: CommandContext<CommandSourceStack>): Int {
        val key = StringArgumentType.getString(ctx, stringTable[108])
        val target = EntityArgument.m_91474_(ctx, stringTable[109])
        val entry = TypedDataStore.forCurrentServer().getEntry(ValueType.floatType, key)
        if (entry == null) {
            sendCommandMessage(ctx.source, Component.m_237110_(stringTable[110], key))
            return 0
        }
        // Clears only this target's float data and leaves the entry in place.
        entry.removeData(target)
        sendCommandMessage(ctx.source, Component.m_237115_(stringTable[111]))
        return 1
    }

    private fun runStatusCheck(ctx: CommandContext<CommandSourceStack>): Int {
        // commandSource is set and lastCount reset before the check, so anything recorded during
        // runStartupCheck belongs to this invocation.
        commandSource = ctx.source
        lastCount = 0
        val result = runStartupCheck()
        // The code counts as valid only when it is 0 or higher. A negative code both reports
        // failure and is replaced by 0 in the count below.
        val valid = result.first >= 0
        val active = result.second
        val versionCode = if (valid) result.first else 0
        val remaining = if (active) {
            // Uses the same formula as the startup log. With a result of (-1, true), versionCode
            // is 0, so remaining is the full element count of expansionsByKey.
            ExpandManager.expansionsByKey.flatMap { it.value }.size - versionCode
        } else {
            0
        }
        if (active) {
            sendCommandMessage(ctx.source, Component.m_237110_(stringTable[112], remaining.toString()))
        } else {
            sendCommandMessage(ctx.source, Component.m_237115_(stringTable[113]))
        }
        if (valid) {
            sendCommandMessage(ctx.source, Component.m_237110_(stringTable[114], versionCode.toString()))
        } else {
            sendCommandMessage(ctx.source, Component.m_237115_(stringTable[115]))
        }
        // The source is cleared after the status messages are sent and before lastCount is
        // reported and reset.
        commandSource = null
        if (lastCount > 0) {
            sendCommandMessage(ctx.source, Component.m_237110_(stringTable[116], lastCount.toString()))
        }
        lastCount = 0
        return 1
    }

    private fun sendBasicParams(ctx: CommandContext<CommandSourceStack>): Int {
        // Arguments are read by their own stringTable indices, and their values go to
        // CameraShakePacket by position. Argument order must therefore match the constructor's
        // parameter order.
        val target = EntityArgument.m_91474_(ctx, stringTable[117])
        val inertia = FloatArgumentType.getFloat(ctx, stringTable[118])
        val inertiaSpeed = FloatArgumentType.getFloat(ctx, stringTable[119])
        // The third value is a long, read with LongArgumentType, unlike the float arguments around
        // it.
        val maxBulletSpeed = LongArgumentType.getLong(ctx, stringTable[120])
        val lifespan = FloatArgumentType.getFloat(ctx, stringTable[121])
        val gravity = FloatArgumentType.getFloat(ctx, stringTable[122])
        val penetration = BoolArgumentType.getBool(ctx, stringTable[123])

        if (target != null) {
            // The last two constructor arguments are null here. sendFullParams fills them from its
            // two extra float arguments.
            val params = CameraShakePacket(inertia, inertiaSpeed, maxBulletSpeed, lifespan, gravity, penetration, null, null)
            PacketSender.INSTANCE.sendToPlayer(params, target)
            sendCommandMessage(ctx.source, Component.m_237115_(stringTable[125]))
        } else {
            // When the target is null, the reply is stringTable[124] and the result is 0. No
            // packet is sent.
            sendCommandMessage(ctx.source, Component.m_237115_(stringTable[124]))
            return 0
        }
        return 1
    }

    private fun sendFullParams(ctx: CommandContext<CommandSourceStack>): Int {
        val target = EntityArgument.m_91474_(ctx, stringTable[126])
        val inertia = FloatArgumentType.getFloat(ctx, stringTable[127])
        val inertiaSpeed = FloatArgumentType.getFloat(ctx, stringTable[128])
        val maxBulletSpeed = LongArgumentType.getLong(ctx, stringTable[129])
        val lifespan = FloatArgumentType.getFloat(ctx, stringTable[130])
        val gravity = FloatArgumentType.getFloat(ctx, stringTable[131])
        val penetration = BoolArgumentType.getBool(ctx, stringTable[132])
        val tracking = FloatArgumentType.getFloat(ctx, stringTable[133])
        val lockAngular = FloatArgumentType.getFloat(ctx, stringTable[134])

        if (target != null) {
            // Same as sendBasicParams, except that tracking and lockAngular take the two trailing
            // positions instead of null.
            val params = CameraShakePacket(inertia, inertiaSpeed, maxBulletSpeed, lifespan, gravity, penetration, tracking, lockAngular)
            PacketSender.INSTANCE.sendToPlayer(params, target)
            sendCommandMessage(ctx.source, Component.m_237115_(stringTable[136]))
        } else {
            sendCommandMessage(ctx.source, Component.m_237115_(stringTable[135]))
            return 0
        }
        return 1
    }

    private fun sendImpulse(ctx: CommandContext<CommandSourceStack>): Int {
        val target = EntityArgument.m_91474_(ctx, stringTable[137])
        if (target != null) {
            // The packet carries only the CLEAR_AIM_TRACKERS action and no other data.
            val packet = ImpulsePacket(ImpulsePacket.Action.CLEAR_AIM_TRACKERS)
            PacketSender.INSTANCE.sendToPlayer(packet, target)
            sendCommandMessage(ctx.source, Component.m_237115_(stringTable[139]))
        } else {
            sendCommandMessage(ctx.source, Component.m_237115_(stringTable[138]))
            return 0
        }
        return 1
    }

    companion object {
        /**
         * Every command literal, argument name, message key and file name in this class is read
         * from this array by position. Inserting or removing an entry shifts every later index
         * used above.
         */
        private val stringTable: Array<String> = arrayOf(
            StringDecryptor.decrypt("", 110059309),
            StringDecryptor.decrypt("", 1598987577),
            StringDecryptor.decrypt("", -715864082),
            StringDecryptor.decrypt("", 76731385),
            StringDecryptor.decrypt("", -398756438),
            StringDecryptor.decrypt("", -412869275),
            StringDecryptor.decrypt("", 783433832),
            StringDecryptor.decrypt("", 525447946),
            StringDecryptor.decrypt("", 1142710696),
            StringDecryptor.decrypt("", -1405583236),
            StringDecryptor.decrypt("", -1819662544),
            StringDecryptor.decrypt("", -319224630),
            StringDecryptor.decrypt("", -1434787505),
            StringDecryptor.decrypt("", -1835514499),
            StringDecryptor.decrypt("", 1543558163),
            StringDecryptor.decrypt("", 1799618564),
            StringDecryptor.decrypt("", -183717694),
            StringDecryptor.decrypt("", 1780365274),
            StringDecryptor.decrypt("", -1503000983),
            StringDecryptor.decrypt("", -1218679405),
            StringDecryptor.decrypt("", -699809742),
            StringDecryptor.decrypt("", -1822211089),
            StringDecryptor.decrypt("", 45550688),
            StringDecryptor.decrypt("", -775648264),
            StringDecryptor.decrypt("", 366479328),
            StringDecryptor.decrypt("", -514834815),
            StringDecryptor.decrypt("", 2053711778),
            StringDecryptor.decrypt("", -1361724450),
            StringDecryptor.decrypt("", 1761181450),
            StringDecryptor.decrypt("", 1542586497),
            StringDecryptor.decrypt("", -1638879761),
            StringDecryptor.decrypt("", -420080557),
            StringDecryptor.decrypt("", -1791820038),
            StringDecryptor.decrypt("", -1738104936),
            StringDecryptor.decrypt("", -1942125397),
            StringDecryptor.decrypt("", 1663222201),
            StringDecryptor.decrypt("", -287873751),
            StringDecryptor.decrypt("", 1973976498),
            StringDecryptor.decrypt("", 1586992183),
            StringDecryptor.decrypt("", -720145117),
            StringDecryptor.decrypt("", -302516346),
            StringDecryptor.decrypt("", -2004468248),
            StringDecryptor.decrypt("", -1661960971),
            StringDecryptor.decrypt("", -581757867),
            StringDecryptor.decrypt("", 1174419280),
            StringDecryptor.decrypt("", 2103055845),
            StringDecryptor.decrypt("", 1554367006),
            StringDecryptor.decrypt("", 104935650),
            StringDecryptor.decrypt("", -1805962777),
            StringDecryptor.decrypt("", -1977833759),
            StringDecryptor.decrypt("", -1897721541),
            StringDecryptor.decrypt("", 463557655),
            StringDecryptor.decrypt("", -464618826),
            StringDecryptor.decrypt("", 1463860040),
            StringDecryptor.decrypt("", -91278326),
            StringDecryptor.decrypt("", 810173005),
            StringDecryptor.decrypt("", 1843475358),
            StringDecryptor.decrypt("", 358581115),
            StringDecryptor.decrypt("", 1842741976),
            StringDecryptor.decrypt("", -541728259),
            StringDecryptor.decrypt("", 760652143),
            StringDecryptor.decrypt("", 1945699376),
            StringDecryptor.decrypt("", -638634132),
            StringDecryptor.decrypt("", 288451272),
            StringDecryptor.decrypt("", -1687169977),
            StringDecryptor.decrypt("", 2055029819),
            StringDecryptor.decrypt("", 1423111192),
            StringDecryptor.decrypt("", -697835904),
            StringDecryptor.decrypt("", 1048704508),
            StringDecryptor.decrypt("", -1138496238),
            StringDecryptor.decrypt("", -1871687411),
            StringDecryptor.decrypt("", -1478443892),
            StringDecryptor.decrypt("", 1655794047),
            StringDecryptor.decrypt("", 956350767),
            StringDecryptor.decrypt("", -1601282579),
            StringDecryptor.decrypt("", -770958489),
            StringDecryptor.decrypt("", 1113729530),
            StringDecryptor.decrypt("", -298900291),
            StringDecryptor.decrypt("", 1884659035),
            StringDecryptor.decrypt("", -1810573401),
            StringDecryptor.decrypt("", 1323481238),
            StringDecryptor.decrypt("", -1685214117),
            StringDecryptor.decrypt("", 1010791435),
            StringDecryptor.decrypt("", -1619744223),
            StringDecryptor.decrypt("", -1135174979),
            StringDecryptor.decrypt("", -1577445091),
            StringDecryptor.decrypt("", 1856599991),
            StringDecryptor.decrypt("", -1317115623),
            StringDecryptor.decrypt("", -926028333),
            StringDecryptor.decrypt("", -1460488248),
            StringDecryptor.decrypt("", -242487819),
            StringDecryptor.decrypt("", -1388987239),
            StringDecryptor.decrypt("", -1743717713),
            StringDecryptor.decrypt("", 1905073690),
            StringDecryptor.decrypt("", 1126318141),
            StringDecryptor.decrypt("", 1569796665),
            StringDecryptor.decrypt("", -2115483923),
            StringDecryptor.decrypt("", -1953408594),
            StringDecryptor.decrypt("", 1279904003),
            StringDecryptor.decrypt("", -532399678),
            StringDecryptor.decrypt("", 1679477495),
            StringDecryptor.decrypt("", -1076460081),
            StringDecryptor.decrypt("", 242583474),
            StringDecryptor.decrypt("", 8670745),
            StringDecryptor.decrypt("", 609837325),
            StringDecryptor.decrypt("", 186853172),
            StringDecryptor.decrypt("", 1201844371),
            StringDecryptor.decrypt("", 584372308),
            StringDecryptor.decrypt("", 2122445828),
            StringDecryptor.decrypt("", 1855206126),
            StringDecryptor.decrypt("", -291549875),
            StringDecryptor.decrypt("", -1140952705),
            StringDecryptor.decrypt("", -192537899),
            StringDecryptor.decrypt("", -1068782328),
            StringDecryptor.decrypt("", -1706873920),
            StringDecryptor.decrypt("", -637300452),
            StringDecryptor.decrypt("", -1037422984),
            StringDecryptor.decrypt("", -710039861),
            StringDecryptor.decrypt("", 1372945932),
            StringDecryptor.decrypt("", 1772186131),
            StringDecryptor.decrypt("", 1917965141),
            StringDecryptor.decrypt("", 1996034748),
            StringDecryptor.decrypt("", -496283141),
            StringDecryptor.decrypt("", 1013734708),
            StringDecryptor.decrypt("", -1426647922),
            StringDecryptor.decrypt("", -293668680),
            StringDecryptor.decrypt("", -94376556),
            StringDecryptor.decrypt("", 821406519),
            StringDecryptor.decrypt("", 982708239),
            StringDecryptor.decrypt("", 1138840064),
            StringDecryptor.decrypt("", 371125497),
            StringDecryptor.decrypt("", 548540578),
            StringDecryptor.decrypt("", -1261005925),
            StringDecryptor.decrypt("", -595293849),
            StringDecryptor.decrypt("", 369390055),
            StringDecryptor.decrypt("", 218228283),
            StringDecryptor.decrypt("", 534636154),
            StringDecryptor.decrypt("", 319246249),
            StringDecryptor.decrypt("", 1762712062),
            StringDecryptor.decrypt("", -1989022093)
        )

        /**
         * Set in init. lateinit throws UninitializedPropertyAccessException if either field is
         * read before the class is constructed.
         */
        lateinit var instance: TaczExpandsMod
        lateinit var logger: Logger
        /**
         * Stays null until onServerStarted finishes seeding. runStartupCheck tolerates null, but
         * requireConfigDir does not.
         */
        var configDir: File? = null
        /**
         * Tasks are ticked and removed only in onServerTickEnd. A task stays in the list until its
         * tick returns true or throws.
         */
        val scheduledTasks: MutableList<ActionContext> = ArrayList()
        /**
         * A null supplier is treated as disabled by runStartupCheck.
         */
        var enabledSupplier: (() -> Boolean)? = null

        fun requireConfigDir(): File {
            // The !! throws NullPointerException if this is called before onServerStarted sets
            // configDir, or after seeding threw.
            return configDir!!
        }
    }
}
