/*
 * Temporarily forces three static boolean flags on other classes to false, then writes back the
 * values they held before, reaching them by reflection from class and field names.
 * captureAndApplyFlags stores each earlier value in a saved slot before writing false.
 * restoreFlags writes back only the slots that hold a value and then clears them, so the two calls
 * are meant to run as a pair in that order. All field lookups share one cache, and every
 * reflection failure is swallowed rather than thrown.
 */
package group.taczexpands.dist

import java.lang.reflect.Field
import java.util.concurrent.ConcurrentHashMap

object IrisFlagSwitcher {

    // Class and field names of the switched flags, in (class, field) pairs
    private lateinit var names: Array<String>

    /**
     * Keyed by class and field name; a failed lookup is stored as NotFound, so it is not retried
     * on later calls.
     */
    private val fieldCache = ConcurrentHashMap<String, FieldResult>()

    /**
     * Null means there is nothing to restore: no capture has run since the last restore, or the
     * read failed.
     */
    private var savedFlagA: Boolean? = null
    private var savedFlagB: Boolean? = null
    private var savedFlagC: Boolean? = null

    /**
     * Reads and writes use separate name pairs (indices 0-1 are read, then 2-3 are written, and so
     * on), so each step reads one pair and sets the next pair to false.
     */
    fun captureAndApplyFlags() {
        savedFlagA = readBooleanField(names[0], names[1])
        writeBooleanField(names[2], names[3], false)
        savedFlagB = readBooleanField(names[4], names[5])
        writeBooleanField(names[6], names[7], false)
        savedFlagC = readBooleanField(names[8], names[9])
        writeBooleanField(names[10], names[11], false)
    }

    /**
     * Uses pairs 12-17; a null slot is skipped, so calling this without an earlier capture writes
     * nothing.
     */
    fun restoreFlags() {
        savedFlagA?.let { writeBooleanField(names[12], names[13], it) }
        savedFlagA = null
        savedFlagB?.let { writeBooleanField(names[14], names[15], it) }
        savedFlagB = null
        savedFlagC?.let { writeBooleanField(names[16], names[17], it) }
        savedFlagC = null
    }

    // Looks a static field up once and caches the outcome, including a miss
    private fun lookupField(className: String, fieldName: String): FieldResult {
        val key = className + "" + fieldName
        // Under contention, ConcurrentHashMap.getOrPut can run this block more than once, but each
        // run produces an equivalent result.
        return fieldCache.getOrPut(key) {
            try {
                val clazz = Class.forName(className)
                val field = clazz.getDeclaredField(fieldName)
                // Lets the later get and set calls reach private fields as well.
                field.setAccessible(true)
                FieldResult.Success(field)
            } catch (_: Exception) {
                FieldResult.NotFound
            }
        }
    }

    private fun readBooleanField(className: String, fieldName: String): Boolean? {
        return when (val result = lookupField(className, fieldName)) {
            is FieldResult.Success -> try {
                // A null receiver only works for static fields; an instance field throws here, and
                // the read yields null.
                result.field.getBoolean(null)
            } catch (_: Exception) {
                null
            }
            FieldResult.NotFound -> null
        }
    }

    private fun writeBooleanField(className: String, fieldName: String, value: Boolean) {
        when (val result = lookupField(className, fieldName)) {
            is FieldResult.Success -> try {
                // Write errors, such as a type mismatch, are ignored, so the flag simply keeps its
                // current value.
                result.field.setBoolean(null, value)
            } catch (_: Exception) {
            }
            FieldResult.NotFound -> {}
        }
    }

    private sealed class FieldResult {
        data class Success(val field: Field) : FieldResult()
        object NotFound : FieldResult()
    }

    /**
     * Fills names with 18 entries: capture uses indices 0-11 and restore uses 12-17.
     */
    private fun initNames() {
        names = arrayOf(
            StringDecryptor.decrypt("", 1257703968),
            StringDecryptor.decrypt("", 265435907),
            StringDecryptor.decrypt("", 783726739),
            StringDecryptor.decrypt("", -177782841),
            StringDecryptor.decrypt("", -382506230),
            StringDecryptor.decrypt("", -1139185647),
            StringDecryptor.decrypt("", -1831327904),
            StringDecryptor.decrypt("", -520043765),
            StringDecryptor.decrypt("", -682758139),
            StringDecryptor.decrypt("", -1622554305),
            StringDecryptor.decrypt("", 1556192547),
            StringDecryptor.decrypt("", -932124326),
            StringDecryptor.decrypt("", 1668111885),
            StringDecryptor.decrypt("", -1137432575),
            StringDecryptor.decrypt("", 325487241),
            StringDecryptor.decrypt("", 581990371),
            StringDecryptor.decrypt("", 382187528),
            StringDecryptor.decrypt("", 535419301),
        )
    }

    /**
     * Runs on first access to the object, so names is set before either public method reads it.
     */
    init {
        initNames()
    }
}
