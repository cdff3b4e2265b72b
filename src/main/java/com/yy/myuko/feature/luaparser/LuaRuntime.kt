package com.yy.myuko.feature.luaparser

/**
 * A non-callable value yields LuaNil instead of throwing, and the call reports location 1:1.
 */
fun callLuaValue(function: LuaValue, args: List<LuaValue>): LuaValue =
    if (function is LuaCallableValue) {
        function.call(args, LuaLocation(1, 1, 0), "")
    } else {
        LuaNil
    }

fun luaFunctionValue(name: String, function: LuaFunction): LuaValue = NativeFunctionValue(name, function)
