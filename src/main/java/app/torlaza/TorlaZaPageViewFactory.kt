/*
 * Function object that creates a new GamePluginDispatcher for the page on each call.
 */
package app.torlaza

import plugin.bridge.PluginClient

class TorlaZaPageViewFactory(
    val torlaZa: TorlaZaPage
) : () -> PluginClient {
    override fun invoke(): PluginClient {
        return GamePluginDispatcher(torlaZa)
    }
}
