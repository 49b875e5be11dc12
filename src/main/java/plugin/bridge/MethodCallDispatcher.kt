/*
 * Sends a call to the plugin client named by the owner's pluginName, loading that client under the
 * client handler's write lock when the first lookup misses. The argument list is positional: index
 * 2 holds the method name, 3 the arguments, 4 an optional callback name.
 */
package plugin.bridge

import plugin.bridge.function.DualArgCallback
import kotlin.jvm.internal.Ref

class MethodCallDispatcher(
    val owner: BridgeEngine,
) :
    DualArgCallback<MethodCall, List<*>, Any?> {
    override fun invoke(methodId: MethodCall, args: List<*>): Any? {
        val callbackName = args[4] as String?
        val invokeCtx = if (!callbackName.isNullOrEmpty()) ContextInvokeLambda(owner, callbackName) else null
        val clientHandler = owner.clientHandler
        val pluginName = owner.pluginName
        val methodName = args[2] as String
        val methodArgs = args[3]
        val clientRef = Ref.ObjectRef<PluginClient?>()
        clientRef.element = clientHandler.findClient(pluginName)
        if (clientRef.element == null) {
            // Load the client under the write lock when it is not registered yet
            val lock = clientHandler.lock
            val loader = ClientLoader(clientHandler, clientRef, pluginName)
            try {
                lock.writeLock().lock()
                loader.invoke()
            } finally {
                lock.writeLock().unlock()
            }
            // Looked up again after loading; if still absent, the call returns null.
            clientRef.element = clientHandler.findClient(pluginName)
        }
        return clientRef.element?.handleCall(methodName, methodArgs, invokeCtx)
    }
}
