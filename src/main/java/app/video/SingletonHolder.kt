/*
 * Holds a creator function and a volatile, lazily assigned single instance.
 */
package app.video

open class SingletonHolder<T : Any, in A>(val creator: (A) -> T) {
    @Volatile
    var instance: T? = null

}
