package app.torlaza

import android.view.View

class TorlaZaPageViewFactory(
    val torlaZa: TorlaZaPage
) : () -> View {
    /**
     * Each call creates a new dispatcher bound to the same page.
     */
    override fun invoke(): View {
        return GamePluginDispatcher(torlaZa)
    }
}
