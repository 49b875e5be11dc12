/*
 * Runnable that shows a load-error tip, code -12, on the floating view.
 */
package app.torlaza

class SoLoadErrorRunnable(
    private val torlaZa: TorlaZaPage
) : Runnable {

    override fun run() {
        torlaZa.mFloatingView.onLoadError("err load so", -12, true)
    }
}
