/*
 * Casts a MythicMobs skill, chosen by name, from a caster entity onto a target entity after
 * converting both from server entities to Bukkit ones. castSkill calls the MythicMobs API
 * directly, while executeSkill takes the same steps through Method, Field and Constructor handles
 * that are resolved once, when the object first initializes, from classes loaded by a named
 * plugin's class loader. Those handles are looked up by index from lookupStrings. Both paths
 * return silently when no skill has the given name, and both apply the optional parameters map to
 * the metadata before execution.
 */
package group.taczexpands.dist

import io.lumine.mythic.bukkit.BukkitAdapter
import io.lumine.mythic.bukkit.MythicBukkit
import io.lumine.mythic.core.skills.SkillMetadataImpl
import io.lumine.mythic.core.skills.SkillTriggers
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.Optional
import kotlin.jvm.optionals.getOrNull
import org.bukkit.Bukkit
import org.bukkit.entity.Entity
import org.bukkit.plugin.Plugin

/**
 * MythicMobs 技能调用桥接
 */
object MythicSkillBridge {

    /**
     * 直接通过 MythicMobs API 对目标释放技能，技能不存在时直接返回。
     */
    fun castSkill(
        skillName: String,
        caster: net.minecraft.world.entity.Entity,
        target: net.minecraft.world.entity.Entity,
        parameters: Map<String, String>? = null
    ) {
        val manager = MythicBukkit.inst().skillManager
        // getOrNull turns an empty Optional into null, so an unknown skill name ends the call
        // without error or log.
        val skill = manager.getSkill(skillName).getOrNull() ?: return
        val bukkitCaster = BukkitAdapter.adapt(EntityConverter.toBukkitEntity(caster))
        val skillCaster = manager.getCaster(bukkitCaster)
        val bukkitTarget = BukkitAdapter.adapt(EntityConverter.toBukkitEntity(target))
        // The metadata takes the API trigger, the caster wrapper from the skill manager and the
        // adapted target, and parameters are applied only when a map is passed.
        val metadata = SkillMetadataImpl(SkillTriggers.API, skillCaster, bukkitTarget)
        if (parameters != null) metadata.setParameters(parameters)
        skill.execute(metadata)
    }

    /**
     * 通过插件类加载器反射调用 MythicMobs 释放技能，出错时仅打印堆栈。
     */
    fun executeSkill(
        skillName: String,
        caster: net.minecraft.world.entity.Entity,
        target: net.minecraft.world.entity.Entity,
        parameters: Map<String, String>? = null
    ) {
        // Any Exception from reflection, conversion or the skill itself is printed and swallowed,
        // so the caller gets no failure signal; resolving the handles below happens at object
        // initialization, before this block runs.
        try {
            val mythicBukkit = getServer.invoke(null)
            val skillManager = getSkillManager.invoke(mythicBukkit)
            // getSkill yields an Optional, so orElse(null) plus the elvis return stops on an
            // unknown skill name, as castSkill does.
            val skillOpt = getSkill.invoke(skillManager, skillName) as Optional<*>
            val skill = skillOpt.orElse(null) ?: return

            val bukkitCaster = EntityConverter.toBukkitEntity(caster)
            val bukkitTarget = EntityConverter.toBukkitEntity(target)
            // adaptEntity is static, hence the null receiver, and the same method adapts both
            // caster and target.
            val adaptedCaster = adaptEntity.invoke(null, bukkitCaster)
            val adaptedTarget = adaptEntity.invoke(null, bukkitTarget)

            // The metadata constructor's second argument is the result of calling setHandle with
            // the adapted caster, not the adapted entity itself; this local shadows the caster
            // parameter.
            val caster = setHandle.invoke(skillManager, adaptedCaster)
            // sourceField is static, so it is read with a null receiver, and its value becomes the
            // first constructor argument.
            val trigger = sourceField.get(null)

            val metadata = metadataCtor.newInstance(trigger, caster, adaptedTarget)
            if (parameters != null) {
                parametersField.set(metadata, parameters)
            }
            execute.invoke(skill, metadata)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ── 反射绑定 ──

    private val lookupStrings = initLookupStrings()

    /**
     * Properties initialize in declaration order, so lookupStrings must come first; if the named
     * plugin is not loaded, this NullPointerException fails initialization of the whole object,
     * making castSkill unusable too.
     */
    private val plugin: Plugin = Bukkit.getPluginManager().getPlugin(lookupStrings[1])
        ?: throw NullPointerException(lookupStrings[2])
    /**
     * Every Class.forName below uses this loader with initialization on, so classes resolve as
     * that plugin sees them.
     */
    private val pluginClassLoader = plugin.javaClass.classLoader

    private val getServer: Method =
        Class.forName(lookupStrings[3], true, pluginClassLoader).getMethod(lookupStrings[13])

    private val getSkillManager: Method =
        Class.forName(lookupStrings[3], true, pluginClassLoader).getMethod(lookupStrings[14])

    private val getSkill: Method =
        Class.forName(lookupStrings[5], true, pluginClassLoader).getMethod(lookupStrings[15], String::class.java)

    private val setHandle: Method =
        Class.forName(lookupStrings[5], true, pluginClassLoader).getMethod(lookupStrings[16], Class.forName(lookupStrings[7], true, pluginClassLoader))

    private val adaptEntity: Method =
        Class.forName(lookupStrings[4], true, pluginClassLoader).getMethod(lookupStrings[17], Entity::class.java)

    private val execute: Method =
        Class.forName(lookupStrings[6], true, pluginClassLoader).getMethod(lookupStrings[18], Class.forName(lookupStrings[12], true, pluginClassLoader))

    private val sourceField: Field =
        Class.forName(lookupStrings[9], true, pluginClassLoader).getField(lookupStrings[19])

    private val metadataCtor: Constructor<*> =
        Class.forName(lookupStrings[8], true, pluginClassLoader)
            .getConstructor(
                Class.forName(lookupStrings[10], true, pluginClassLoader),
                Class.forName(lookupStrings[11], true, pluginClassLoader),
                Class.forName(lookupStrings[7], true, pluginClassLoader)
            )

    /**
     * getDeclaredField finds only a field declared on that class itself, not an inherited one, and
     * isAccessible lets executeSkill write it even when it is not public.
     */
    private val parametersField: Field =
        Class.forName(lookupStrings[8], true, pluginClassLoader).getDeclaredField(lookupStrings[20])
            .also { it.isAccessible = true }

    // ── 查找用字符串 ──
    private fun initLookupStrings(): Array<String> = arrayOf(
        StringDecryptor.decrypt("", 1_783_197_847),
        StringDecryptor.decrypt("", 949_284_098),
        StringDecryptor.decrypt("", 1_316_913_979),
        StringDecryptor.decrypt("", 518_540_790),
        StringDecryptor.decrypt("", -1_761_722_796),
        StringDecryptor.decrypt("", 764_685_335),
        StringDecryptor.decrypt("", -958_328_476),
        StringDecryptor.decrypt("", 1_591_170_262),
        StringDecryptor.decrypt("", -431_711_312),
        StringDecryptor.decrypt("", -1_456_832_039),
        StringDecryptor.decrypt("", 1_970_552_135),
        StringDecryptor.decrypt("", -488_134_786),
        StringDecryptor.decrypt("", 1_778_177_714),
        StringDecryptor.decrypt("", 434_768_451),
        StringDecryptor.decrypt("", -643_010_337),
        StringDecryptor.decrypt("", -1_027_179_773),
        StringDecryptor.decrypt("", 1_503_993_886),
        StringDecryptor.decrypt("", -1_899_506),
        StringDecryptor.decrypt("", -1_438_087_594),
        StringDecryptor.decrypt("", -1_085_512_122),
        StringDecryptor.decrypt("", 1_862_008_029)
    )
}
