/*
 * Adapts a Kotlin LuaFunction to the callable interface. Arguments pass straight through, and any
 * throwable is rethrown as LuaRuntimeException carrying the function name, the original message,
 * the call location and the source.
 */
package com.yy.myuko.feature.luaparser

internal class NativeFunctionValue(
    private val name: String,
    private val function: LuaFunction,
) : LuaCallableValue {
    override fun call(args: List<LuaValue>, location: LuaLocation, source: String): LuaValue =
        try {
            function.invoke(args)
        } catch (throwable: Throwable) {
            throw LuaRuntimeException("函数 '$name' 执行失败：${throwable.message ?: throwable::class.simpleName}", location, source, throwable)
        }

    override fun toString(): String = "function:$name"
}
