/*
 * Iterates an array in order; index is the next slot to read.
 */
package kotlin.jvm.internal

class ArrayIterator<T>(val array: Array<T>) : Iterator<T> {

    var index = 0

    override fun hasNext(): Boolean {
        return index < array.size
    }

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Puts index back to size after the failed read.
            index--;
            throw NoSuchElementException(e.message)
        }
    }
}
