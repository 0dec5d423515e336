/*
 * Builds a Forge config spec in three pushed sections when the object is first accessed. The first
 * section has a boolean and a checked list, the second two non-negative integers and a checked
 * list, and the third an integer and three booleans. Every section name, comment and key comes
 * from the configStrings table. After build(), the expandEnabled getter is handed to
 * GunInaccuracyRegistry. The list checks accept an entry only if it splits into the right number
 * of fields and each field parses.
 */
package group.taczexpands.dist

import net.minecraftforge.common.ForgeConfigSpec

object CommonConfig {
    /**
     * Declared first because Kotlin runs property initializers and init blocks in source order.
     * The init block reads this table, so it must be filled before init runs.
     */
    private val configStrings = initConfigStrings()

    @Suppress("unused")
    val builder = ForgeConfigSpec.Builder()

    @Suppress("unused")
    var debug: ForgeConfigSpec.ConfigValue<Boolean>
    @Suppress("unused")
    var entries: ForgeConfigSpec.ConfigValue<List<String>>
    @Suppress("unused")
    var maxSize: ForgeConfigSpec.ConfigValue<Int>
    @Suppress("unused")
    var scaleEntries: ForgeConfigSpec.ConfigValue<List<String>>
    @Suppress("unused")
    var limit: ForgeConfigSpec.ConfigValue<Int>
    var spec: ForgeConfigSpec
    @Suppress("unused")
    var expandEnabled: ForgeConfigSpec.ConfigValue<Boolean>
    @Suppress("unused")
    var showPreview: ForgeConfigSpec.ConfigValue<Boolean>
    @Suppress("unused")
    var useCache: ForgeConfigSpec.ConfigValue<Boolean>
    @Suppress("unused")
    var timeout: ForgeConfigSpec.ConfigValue<Int>

    init {
        builder.push(configStrings[6])

        builder.comment(configStrings[7])
        debug = builder.define<Boolean>(configStrings[8], true)
        builder.comment(configStrings[9])
        // isValidEntry is the element check for this list and decides which strings it accepts.
        entries = builder.defineList(configStrings[10], ArrayList<String>(), { isValidEntry(it) })
        builder.pop()

        builder.push(configStrings[11])

        builder.comment(configStrings[12])
        // Default 20. isValidMaxSize accepts only Int values of zero or more.
        maxSize = builder.define(configStrings[13], 20, { isValidMaxSize(it) })

        builder.comment(configStrings[14])
        scaleEntries = builder.defineList(configStrings[15], ArrayList<String>(), { isValidScale(it) })

        builder.comment(configStrings[16])
        // Default 5. isValidLimit uses the same rule: an Int of zero or more.
        limit = builder.define(configStrings[17], 5, { isValidLimit(it) })

        builder.pop()

        builder.push(configStrings[18])

        builder.comment(configStrings[19])
        timeout = builder.define(configStrings[20], 128)

        builder.comment(configStrings[21])
        expandEnabled = builder.define(configStrings[22], false)

        builder.comment(configStrings[23])
        showPreview = builder.define(configStrings[24], false)

        builder.comment(configStrings[25])
        useCache = builder.define(configStrings[26], false)

        builder.pop()

        // Each push above is closed by a pop before build(), so the three sections stay siblings.
        spec = builder.build()
        registerEnabledWatcher()
    }

    fun registerEnabledWatcher() {
        // Stores a bound getter rather than the current value, so each later read returns the
        // setting as loaded at that time.
        GunInaccuracyRegistry.enabledSupplier = expandEnabled::get
    }

    private fun isValidMaxSize(v: Any?): Boolean {
        return v is Int && v >= 0
    }

    // Expects six fields: an id, an integer and four strict booleans.
    private fun isValidEntry(v: Any?): Boolean {
        if (v !is String) {
            return false
        }
        // One table string is replaced by another, and the result is split on a third.
        val cleaned = v.replace(configStrings[0], configStrings[1])
        val parts = cleaned.split(configStrings[2])
        // For example, five separators give six parts and pass; a sixth separator gives seven
        // parts and fails.
        if (parts.size != 6) {
            return false
        }
        val id = parts[0]
        val attachType = parts[1]
        // The second field must parse as an Int: 2 passes, while 2.5 or an empty field fails.
        val scopeIndex = attachType.toIntOrNull()
        if (scopeIndex == null) {
            return false
        }
        // toBooleanStrictOrNull accepts only the exact lowercase true or false, so TRUE or 1 fail.
        // The same rule holds for the next three fields.
        val mainHand = parts[2].toBooleanStrictOrNull()
        if (mainHand == null) {
            return false
        }
        val boost = parts[3].toBooleanStrictOrNull()
        if (boost == null) {
            return false
        }
        val reason = parts[4].toBooleanStrictOrNull()
        if (reason == null) {
            return false
        }
        val velocity = parts[5].toBooleanStrictOrNull()
        if (velocity == null) {
            return false
        }
        // The parsed values are thrown away; the entry is valid only if every parse succeeded.
        return true
    }

    // Expects three fields: an id followed by two numbers.
    private fun isValidScale(v: Any?): Boolean {
        if (v !is String) {
            return false
        }
        val cleaned = v.replace(configStrings[3], configStrings[4])
        val parts = cleaned.split(configStrings[5])
        // Exactly three parts are needed.
        if (parts.size != 3) {
            return false
        }
        val id = parts[0]
        // The second and third fields must parse as doubles. For example, 1.5 and 2 pass, while an
        // empty field gives null and fails.
        val scale = parts[1].toDoubleOrNull()
        if (scale == null) {
            return false
        }
        val y = parts[2].toDoubleOrNull()
        if (y == null) {
            return false
        }
        return true
    }

    private fun isValidLimit(v: Any?): Boolean {
        return v is Int && v >= 0
    }

    private fun initConfigStrings(): Array<String> {
        return arrayOf(
            StringDecryptor.decrypt("", -206628349), StringDecryptor.decrypt("", 700719990),
            StringDecryptor.decrypt("", -1266702484), StringDecryptor.decrypt("", -1632242322),
            StringDecryptor.decrypt("", 849920380), StringDecryptor.decrypt("", 1938661065),
            StringDecryptor.decrypt("", -172437478), StringDecryptor.decrypt("", -1706718654),
            StringDecryptor.decrypt("", -2089126828), StringDecryptor.decrypt("", 1658234836),
            StringDecryptor.decrypt("", 1186597894), StringDecryptor.decrypt("", -382547427),
            StringDecryptor.decrypt("", -2087134644), StringDecryptor.decrypt("", -1511686202),
            StringDecryptor.decrypt("", 1238832647), StringDecryptor.decrypt("", -1194481197),
            StringDecryptor.decrypt("", 2108798156), StringDecryptor.decrypt("", 648508047),
            StringDecryptor.decrypt("", -985836406), StringDecryptor.decrypt("", -695583940),
            StringDecryptor.decrypt("", 2056497120), StringDecryptor.decrypt("", -698856031),
            StringDecryptor.decrypt("", -1770698840), StringDecryptor.decrypt("", 2144704277),
            StringDecryptor.decrypt("", -552088921), StringDecryptor.decrypt("", -1408689117),
            StringDecryptor.decrypt("", 216453237),
        )
    }
}
