/*
 * Prints a greeting, then runs foo, which prints 1 and returns at 2, so "foo end" is skipped; then
 * prints "main end".
 */
package com.evledex.ktl

fun main() {
    println("Hello, world!!!")
    foo()
    println("main end")
}

fun foo() {
    for (intValue in listOf(1, 2, 3, 4, 5)) {
        if (intValue % 2 ==0) return
        println(intValue)
    }
    println("foo end")
}
