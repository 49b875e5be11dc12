package plugin.bridge

/**
 * 宿主侧插件客户端，处理动态包按名字发来的方法调用
 */
interface PluginClient {
    fun handleCall(method: String?, data: Any?, callback: ContextInvokeLambda?): Any?
}
