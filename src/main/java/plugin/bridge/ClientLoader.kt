package plugin.bridge

import kotlin.jvm.internal.Ref

/**
 * 调用方已持有写锁时执行：再查一次，仍没有客户端就由引擎的 clientProvider 创建并登记
 */
class ClientLoader(
    val clientHandler: ClientHandler,
    val clientRef: Ref.ObjectRef<PluginClient?>,
    val pluginName: String
) {
    fun invoke() {
        var client = clientHandler.findClient(pluginName)
        if (client == null) {
            client = clientHandler.engine.clientProvider.invoke()
            clientHandler.register(pluginName, client)
        }
        clientRef.element = client
    }
}
