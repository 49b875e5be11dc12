/*
 * Extends ReflectionBase with a(), which returns a Java Class.
 */
package kotlin.jvm.internal

import reflection.ReflectionBase

interface c_2 : ReflectionBase {
    fun a(): Class<*>
}
