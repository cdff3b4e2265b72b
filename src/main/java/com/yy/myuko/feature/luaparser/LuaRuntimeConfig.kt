/*
 * Holds immutable settings. LuaRuntime reads enableStdlib and hands the whole object to the
 * interpreter.
 */
package com.yy.myuko.feature.luaparser

data class LuaRuntimeConfig(
    val maxSteps: Int = 100_000,
    val maxRecursionDepth: Int = 128,
    val enableStdlib: Boolean = true,
)
