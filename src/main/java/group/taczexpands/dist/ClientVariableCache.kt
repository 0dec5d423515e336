/*
 * Client cache of string values that the server resolves by key. getVariable returns the cached
 * value, or the first table string on a miss, and sends one StringMessage request per key until
 * setVariable stores the reply and clears the pending mark. resolveVariables replaces each regex
 * match in a text with its resolved value, formatted as a number or replaced by a default where
 * asked. markForSync and markAllForSync request cached keys again, and clearCache drops
 * everything.
 */
package group.taczexpands.dist

object ClientVariableCache {
    private val cache = mutableMapOf<String, VariableResult>()
    private val pendingKeys = mutableListOf<String>()

    private val stringTable: Array<String> = initStringTable()

    private fun initStringTable(): Array<String> {
        val s0 = StringDecryptor.decrypt("", 488436251)
        val s1 = StringDecryptor.decrypt("", -940926289)
        val s2 = StringDecryptor.decrypt("", 1748178413)
        val s3 = StringDecryptor.decrypt("", -1051224405)
        val s4 = StringDecryptor.decrypt("", -520628087)
        val s5 = StringDecryptor.decrypt("", 1610606742)
        return arrayOf(s0, s1, s2, s3, s4, s5)
    }
    class VariableResult(val value: String, val timestamp: Long)

    fun getVariable(key: String): String {
        if (!cache.containsKey(key)) {
            if (!pendingKeys.contains(key)) {
                pendingKeys.add(key)
                PacketSender.INSTANCE.sendToServer(StringMessage(key))
            }
            // A miss returns the placeholder at once. The real value shows up only on a later
            // call, after the server's reply has gone through setVariable.
            return stringTable[0]
        }
        val result = cache[key]!!
        // Values older than five seconds are requested again, the cached one is still returned
        if (System.currentTimeMillis() - result.timestamp > 5000L && !pendingKeys.contains(key)) {
            pendingKeys.add(key)
            PacketSender.INSTANCE.sendToServer(StringMessage(key))
        }
        return result.value
    }

    fun resolveVariables(input: String): String {
        return replaceVariables(input) { c -> getVariable(c) }
    }

    private fun replaceVariables(input: String, resolver: (String) -> String): String {
        // The pattern is compiled again on every call. Each match is replaced by the text its
        // lambda returns.
        return Regex(stringTable[1]).replace(input) { m: MatchResult ->
            // Group 1: variable name, group 2: optional format, group 3: optional default value
            val expression = m.groupValues[1]
            val format = m.groupValues.getOrNull(2)
            val defaultValue = m.groupValues.getOrNull(3)
            try {
                val value = resolver(expression)
                // These two table strings mark a value that was not resolved. For them the default
                // group is used when it is non-empty; otherwise the marker itself is kept.
                if (value != stringTable[2] && value != stringTable[3]) {
                    var result = value
                    if (!format.isNullOrEmpty()) {
                        val numeric = value.toDoubleOrNull()
                        if (numeric != null) {
                            // The format group is applied to the parsed double; for example a
                            // format of %.1f turns 3.14159 into 3.1. Values that are not numbers
                            // are left unformatted.
                            result = "$format".format(numeric)
                        }
                    }
                    result
                } else {
                    defaultValue.takeUnless { it.isNullOrEmpty() } ?: value
                }
            } catch (e: Exception) {
                e.printStackTrace()
                defaultValue.takeUnless { it.isNullOrEmpty() } ?: stringTable[5]
            }
        }
    }

    fun setVariable(key: String, value: String) {
        pendingKeys.remove(key)
        cache[key] = VariableResult(value, System.currentTimeMillis())
    }

    fun getPendingKeys(): List<String> {
        // Returns the live list, so callers see keys added and removed later.
        return pendingKeys
    }

    fun markAllForSync() {
        for (k in cache.keys) if (!pendingKeys.contains(k)) {
            pendingKeys.add(k)
            PacketSender.INSTANCE.sendToServer(StringMessage(k))
        }
    }

    fun clearCache() {
        pendingKeys.clear()
        cache.clear()
    }

    fun markForSync(key: String) {
        if (cache.containsKey(key) && !pendingKeys.contains(key)) {
            pendingKeys.add(key)
            PacketSender.INSTANCE.sendToServer(StringMessage(key))
        }
    }

    fun getCache(): Map<String, VariableResult> = cache
}
