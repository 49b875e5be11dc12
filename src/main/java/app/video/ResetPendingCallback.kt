/*
 * Clears the owner's pendingPlay; DelayedPlay invokes it after starting playback.
 */
package app.video

class ResetPendingCallback(private val owner: PlayScrollListener) :
    () -> Unit {
    override fun invoke() {
        owner.pendingPlay = null
    }
}
