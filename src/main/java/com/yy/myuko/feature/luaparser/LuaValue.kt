package com.yy.myuko.feature.luaparser

/**
 * A Lua value. Numbers, strings and booleans compare by value; tables and functions by identity.
 */
sealed interface LuaValue

data object LuaNil : LuaValue {
    override fun toString(): String = "nil"
}

data class LuaBoolean(val value: Boolean) : LuaValue {
    override fun toString(): String = value.toString()
}

/** Lua 5.4 integer subtype (64-bit, wrapping). */
data class LuaInteger(val value: Long) : LuaValue {
    override fun toString(): String = value.toString()
}

/** Lua 5.4 float subtype. */
data class LuaNumber(val value: Double) : LuaValue {
    override fun toString(): String = com.yy.myuko.feature.luaparser.internal.LuaValueStringifier.stdlib(this)
}

data class LuaString(val value: String) : LuaValue {
    override fun toString(): String = value
}

/** Several results of a call or of `...`; in a single-value position only the first counts. */
data class LuaMultiValue(val values: List<LuaValue>) : LuaValue

/** A function value scripts can call. */
interface LuaCallableValue : LuaValue {
    fun call(args: List<LuaValue>, location: LuaLocation, source: String): LuaValue
}

/** A Kotlin function exposed to scripts; return [LuaMultiValue] for several results. */
fun interface LuaFunction {
    fun invoke(args: List<LuaValue>): LuaValue
}

/** An entry of a [LuaTable]: a positional (array) value or a key/value pair. */
sealed interface LuaField

data class LuaArrayField(val value: LuaValue) : LuaField

data class LuaKeyValueField(val key: LuaValue, val value: LuaValue) : LuaField

/** A syntax error in a script. */
class LuaParseException(
    message: String,
    val location: LuaLocation,
) : RuntimeException("$message (${location.line}:${location.column})")

/** An error raised while running a script. */
class LuaRuntimeException(
    message: String,
    val location: LuaLocation,
    val source: String,
    cause: Throwable? = null,
) : RuntimeException(if (location.line > 0) "$message (${location.line}:${location.column})" else message, cause)
