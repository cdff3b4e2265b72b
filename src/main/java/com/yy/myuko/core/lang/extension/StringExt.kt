/*
 * Rounds a Float to one or two decimals and returns Double's own text, so 2f prints "2.0" without
 * padding.
 */
package com.yy.myuko.core.lang.extension

fun String.Companion.format1f(f: Float): String {
    return (kotlin.math.round(f * 10) / 10.0).toString()
}

fun String.Companion.format2f(f: Float): String {
    return (kotlin.math.round(f * 100) / 100.0).toString()
}
