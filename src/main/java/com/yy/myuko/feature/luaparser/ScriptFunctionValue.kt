/*
 * Calls a function defined in script code. Each call gets a new child of the defining environment,
 * binds parameters by position with nil for missing ones, and executes the body as a chunk inside
 * interpreter.withCallDepth.
 */
package com.yy.myuko.feature.luaparser

import com.yy.myuko.feature.luaparser.internal.LuaChunk
import com.yy.myuko.feature.luaparser.internal.LuaStmt

internal class ScriptFunctionValue(
    private val params: List<String>,
    private val body: List<LuaStmt>,
    private val closure: LuaEnvironment,
    private val hasVarargs: Boolean,
    private val interpreter: LuaInterpreter,
) : LuaCallableValue {
    override fun call(args: List<LuaValue>, location: LuaLocation, source: String): LuaValue = interpreter.withCallDepth(location, source) {
        val environment = closure.child()
        params.forEachIndexed { index, param ->
            environment.defineLocal(param, args.getOrElse(index) { LuaNil })
        }
        // Arguments beyond the parameters become varargs only when the function declares varargs;
        // otherwise null is passed.
        environment.setVarargs(args.drop(params.size).takeIf { hasVarargs })
        interpreter.executeChunk(LuaChunk(body), environment, source)
    }

    override fun toString(): String = "function:script(${params.size}${if (hasVarargs) ", ..." else ""})"
}
