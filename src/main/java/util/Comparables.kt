package util

/**
 * Compares a nullable number with [other]; null is below every value.
 */
fun Long?.compareNullable(other: Long): Int {
    return if (this == null) -1 else this.compareTo(other)
}
