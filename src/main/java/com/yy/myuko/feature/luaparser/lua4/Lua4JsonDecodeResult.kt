/*
 * Holds the outcome of a JSON decode; each field defaults to null when omitted.
 */
package com.yy.myuko.feature.luaparser.lua4

import com.yy.myuko.feature.luaparser.LuaValue

data class Lua4JsonDecodeResult(
    val value: LuaValue? = null,
    val position: Long? = null,
    val error: String? = null
)
