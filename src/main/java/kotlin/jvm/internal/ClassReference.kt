/*
 * Wraps a Java Class so that a() returns it; two references are equal exactly when they wrap the
 * same class.
 */
package kotlin.jvm.internal

class ClassReference(val jClass: Class<*>) : c_2 {

    override fun a(): Class<*> {
        return jClass
    }

    override fun equals(other: Any?): Boolean {
        return other is ClassReference && jClass == other.jClass
    }

    override fun hashCode(): Int {
        return jClass.hashCode()
    }

    override fun toString(): String {
        return "$jClass (Kotlin reflection is not available)"
    }
}
