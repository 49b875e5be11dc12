package app.config

/**
 * Initial capacity for a HashMap/HashSet that is to hold expectedSize entries without rehashing
 * at the default load factor of 0.75.
 */
object MapUtil {
    @JvmStatic
    fun capacity(expectedSize: Int): Int {
        if (expectedSize < 0) return expectedSize
        if (expectedSize < 3) return expectedSize + 1
        if (expectedSize < (1 shl 30)) return (expectedSize / 0.75f + 1.0f).toInt()
        return Int.MAX_VALUE
    }
}
