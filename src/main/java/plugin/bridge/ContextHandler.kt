package plugin.bridge

import com.tencent.qqmini.sdk.launcher.log.QMLog

/**
 * 与动态包上下文之间的消息通道。动态包加载后把自己的入口设到 callback，
 * 之后 dispatch / sendMessage 发出的消息都交给它；没有入口时消息被丢弃，返回 null。
 */
class ContextHandler {
    var callback: ((Int, List<*>) -> Any?)? = null
    var listener: Any? = null

    /** 动态包代码路径 */
    var contextCode: String? = null
        private set

    /** 动态包使用的 native 库目录 */
    var libraryDir: String? = null
        private set

    fun init(contextCode: String, libraryDir: String) {
        this.contextCode = contextCode
        this.libraryDir = libraryDir
    }

    fun dispatch(type: Int, args: List<*>): Any? {
        val entry = callback
        if (entry == null) {
            QMLog.w("DynamicCore", "dispatch $type without context, dropped")
            return null
        }
        return entry(type, args)
    }

    fun sendMessage(type: Int, args: List<*>) {
        dispatch(type, args)
    }
}
