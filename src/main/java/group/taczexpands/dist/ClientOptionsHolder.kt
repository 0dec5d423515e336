package group.taczexpands.dist

// Client-side lookup kept until clearCache (called on logout). LaserBeamRenderer checks
// isEnabled() before touching Iris classes, so it is the Iris-loaded check, looked up once.
object ClientOptionsHolder {
    private var enabled: Boolean? = null

    fun isEnabled(): Boolean = enabled ?: ModVersionChecker.INSTANCE.isIrisLoaded().also { enabled = it }

    fun clearCache() {
        enabled = null
    }
}
