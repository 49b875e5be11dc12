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

    /** The masked phone number, carrier and carrier protocol of the last number prefetch. */
    @JvmField
    var number: String? = null
    @JvmField
    var telecom: String? = null
    @JvmField
    var protocolName: String? = null
    @JvmField
    var protocolUrl: String? = null
}
