package app.state

/**
 * Switches of the one-key login's device checks.
 */
object GlobalState {
    /** Whether AppHelper.checkProcess looks at the current process. */
    @JvmField
    var checkProcessEnabled = true

    /** Whether AppHelper.getLocalIp reads the network interfaces. */
    @JvmField
    var localIpEnabled = true
}
