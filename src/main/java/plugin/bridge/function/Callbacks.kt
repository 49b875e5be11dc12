package plugin.bridge.function

/** 两个参数的回调 */
typealias DualArgCallback<A, B, R> = (A, B) -> R

/** 无参数的回调 */
typealias Function0Callback<R> = () -> R

/** 一个参数、无返回值的回调 */
typealias Function1Callback = (Any?) -> Unit
