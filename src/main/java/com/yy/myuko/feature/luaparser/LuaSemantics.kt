/*
 * Computes the Lua length operator. For strings it is the UTF-16 char count, and for tables it is
 * LuaTable.arrayLength; any other type raises LuaRuntimeException with the given location and
 * source. luaLen is a top-level shortcut used by the library functions.
 */
package com.yy.myuko.feature.luaparser

object LuaSemantics {
    fun len(value: LuaValue, location: LuaLocation, source: String): LuaInteger =
        when (value) {
            is LuaString -> LuaInteger(value.value.length.toLong())
            is LuaTable -> LuaInteger(value.arrayLength().toLong())
            else -> throw LuaRuntimeException("不支持对该类型取长度：${value::class.simpleName}", location, source)
        }
}

fun luaLen(value: LuaValue, location: LuaLocation, source: String): LuaInteger =
    LuaSemantics.len(value, location, source)
