/*
 * Routes a call to the owner's handler registered under its method id, returning null when none
 * exists.
 */
package plugin.bridge

import plugin.bridge.function.DualArgCallback

class HandlerLookup(
    val owner: BridgeEngine
) :
    DualArgCallback<MethodCall, List<*>, Any?> {
    override fun invoke(method: MethodCall, args: List<*>): Any? {
        return owner.handlers.get(method.methodId)?.invoke(method, args)
    }
}
