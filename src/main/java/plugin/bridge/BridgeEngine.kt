/*
 * Holds one bridge instance's state: an id taken from a shared counter, a table of call handlers
 * keyed by method id, and handlers that classes in this package reach through their owner field.
 */
package plugin.bridge

import android.util.SparseArray
import app.common.CommonUtil2
import app.torlaza.TorlaZaPage as GamePage
import app.torlaza.TorlaZaPageViewFactory as GamePageViewFactory
import plugin.bridge.function.DualArgCallback
import plugin.bridge.function.Function0Callback

class BridgeEngine(delegate: GamePage) {
    companion object {
        var nextId = 0L
    }

    /**
     * The first engine gets "0", the next "1", and so on; this id tags every context dispatch.
     */
    val instanceId = nextId++.toString();
    val handlers = SparseArray<DualArgCallback<MethodCall, List<*>, Any?>>()

    lateinit var pluginName: String
    /**
     * Being lateinit, notifyContext and ContextInvokeLambda throw if this is read before
     * assignment.
     */
    lateinit var contextHandler: ContextHandler
    var clientProvider: Function0Callback<out PluginClient> = GamePageViewFactory(delegate)
    lateinit var clientHandler: ClientHandler
    lateinit var handlerLookup: HandlerLookup

    /**
     * Dispatches code 6 with the instance id, method name, receiver and args, and returns the
     * handler's result.
     */
    fun notifyContext(self: Any?, methodName: String, args: Any?): Any? {
        return contextHandler.dispatch(
            6, CommonUtil2.listOf(instanceId, methodName, self, args)
        )
    }
}
