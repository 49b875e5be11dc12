package plugin.bridge

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

/**
 * 按插件名保存插件客户端；读写都在 lock 下进行
 */
class ClientHandler(val engine: BridgeEngine) {
    val lock = ReentrantReadWriteLock()
    private val clients = HashMap<String, PluginClient>()

    fun findClient(pluginName: String): PluginClient? = lock.read { clients[pluginName] }

    fun register(pluginName: String, client: PluginClient) {
        lock.write { clients[pluginName] = client }
    }
}
