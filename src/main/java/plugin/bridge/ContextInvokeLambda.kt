/*
 * Forwards each callback value to the owner's context handler under code 5, tagged with the
 * owner's instance id and a fixed method name, discarding the result.
 */
package plugin.bridge

import app.common.CommonUtil2
import plugin.bridge.function.Function1Callback

class ContextInvokeLambda(
    val owner: BridgeEngine,
    val methodName: String,
) : Function1Callback {
    override fun invoke(it: Any?) {
        owner.contextHandler.dispatch(
            5, CommonUtil2.listOf(owner.instanceId, methodName, it)
        )
    }
}
