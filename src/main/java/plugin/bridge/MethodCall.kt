package plugin.bridge

/**
 * 动态包发来的一次调用，methodId 决定由哪个 handler 处理
 */
class MethodCall(val methodId: Int)
