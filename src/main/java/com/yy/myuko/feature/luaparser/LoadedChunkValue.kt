/*
 * Runs a chunk returned by load. Each call goes through interpreter.withCallDepth and executes the
 * parsed chunk in a new child of the captured environment, with all the call's arguments set as
 * its varargs.
 */
package com.yy.myuko.feature.luaparser

import com.yy.myuko.feature.luaparser.internal.LuaChunk

internal class LoadedChunkValue(
    private val name: String,
    private val chunk: LuaChunk,
    private val closure: LuaEnvironment,
    private val interpreter: LuaInterpreter,
    private val sourceName: String,
) : LuaCallableValue {
    override fun call(args: List<LuaValue>, location: LuaLocation, source: String): LuaValue = interpreter.withCallDepth(location, source) {
        val environment = closure.child()
        environment.setVarargs(args)
        interpreter.executeChunk(chunk, environment, sourceName)
    }

    override fun toString(): String = "function:load:$name"
}
