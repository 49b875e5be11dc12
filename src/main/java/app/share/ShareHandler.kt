/*
 * Single-method contract: share() starts a share and reports its outcome to callback as a status
 * string.
 */
package app.share

interface ShareHandler {
    fun share(callback: (status: String) -> Unit)
}
