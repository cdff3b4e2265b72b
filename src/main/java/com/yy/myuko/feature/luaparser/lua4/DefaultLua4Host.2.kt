package com.yy.myuko.feature.luaparser.lua4

import com.yy.myuko.core.io.DigestAlgorithm
import com.yy.myuko.core.io.digest
import com.yy.myuko.feature.luaparser.LuaArrayField
import com.yy.myuko.feature.luaparser.LuaBoolean
import com.yy.myuko.feature.luaparser.LuaInteger
import com.yy.myuko.feature.luaparser.LuaKeyValueField
import com.yy.myuko.feature.luaparser.LuaMultiValue
import com.yy.myuko.feature.luaparser.LuaNil
import com.yy.myuko.feature.luaparser.LuaNumber
import com.yy.myuko.feature.luaparser.LuaString
import com.yy.myuko.feature.luaparser.LuaTable
import com.yy.myuko.feature.luaparser.LuaValue

import kotlinx.io.bytestring.ByteString
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull

// HMAC over a 64-byte block; keys longer than a block are hashed first. Result is lowercase hex.
internal fun hmacHex(
    key: ByteArray,
    message: ByteArray,
    algorithm: DigestAlgorithm
): String {
    val blockSize = 64
    // Keys over 64 bytes are digested before padding; shorter keys get trailing zero bytes, so a
    // 20-byte key gains 44 zeros.
    val keyBlock = (if (key.size > blockSize) digest(ByteString(key), algorithm) else key).padEnd(blockSize)
    val outerPad = xorByte(keyBlock, 0x5c)
    val innerPad = xorByte(keyBlock, 0x36)
    // The inner digest must be computed first, because the outer pass hashes the outer pad
    // followed by it.
    val inner = digest(ByteString(innerPad + message), algorithm)
    val outer = digest(ByteString(outerPad + inner), algorithm)
    return outer.toHexLower()
}

/**
 * Returns the same array, not a copy, when it is already long enough.
 */
private fun ByteArray.padEnd(size: Int): ByteArray = if (this.size >= size) this else this + ByteArray(size - this.size)

private fun xorByte(bytes: ByteArray, value: Int): ByteArray {
    val out = ByteArray(bytes.size)
    for (i in bytes.indices) out[i] = (bytes[i].toInt() xor value).toByte()
    return out
}

internal fun ByteArray.toHexLower(): String {
    val out = StringBuilder(size * 2)
    for (b in this) {
        // Masking removes sign extension, so byte -1 becomes 255 and prints as "ff".
        val v = b.toInt() and 0xff
        out.append("0123456789abcdef"[v ushr 4])
        out.append("0123456789abcdef"[v and 0xf])
    }
    return out.toString()
}

// Objects, arrays, null, strings, booleans and numbers are accepted; other primitives are not.
internal fun isValidJsonTopLevel(element: JsonElement): Boolean {
    return when (element) {
        is JsonObject, is JsonArray -> true
        is JsonPrimitive -> {
            // Unquoted primitives count only if they parse as a boolean or a double.
            if (element is JsonNull) true else if (element.isString) true else element.booleanOrNull != null || element.doubleOrNull != null
        }
    }
}

internal fun LuaValue.toJsonElement(): JsonElement {
    return when (this) {
        LuaNil -> JsonNull
        is LuaBoolean -> JsonPrimitive(value)
        is LuaInteger -> JsonPrimitive(value)
        is LuaNumber -> JsonPrimitive(value)
        is LuaString -> JsonPrimitive(value)
        is LuaTable -> {
            val map = toStringKeyMap()
            // An empty table has no array fields, so it encodes as an empty JSON object rather
            // than an array.
            val arrayLike = map.isEmpty() && fields.any { it is LuaArrayField }
            if (arrayLike) JsonArray(arrayValues().map { it.toJsonElement() }) else JsonObject(map.mapValues { it.value.toJsonElement() })
        }
        is LuaMultiValue -> JsonArray(values.map { it.toJsonElement() })
        else -> JsonPrimitive(toString())
    }
}

internal fun JsonElement.toLuaValue(): LuaValue {
    return when (this) {
        JsonNull -> LuaNil
        is JsonPrimitive -> {
            // "true" and "false" are tested before numbers. Long is tried before Double, so "3"
            // becomes LuaInteger and "3.0" becomes LuaNumber. "9223372036854775808" overflows Long
            // and becomes LuaNumber.
            if (isString) LuaString(content) else when {
                content == "true" -> LuaBoolean(true)
                content == "false" -> LuaBoolean(false)
                content.toLongOrNull() != null -> LuaInteger(content.toLong())
                content.toDoubleOrNull() != null -> LuaNumber(content.toDouble())
                else -> LuaString(content)
            }
        }
        is JsonArray -> LuaTable.of(map { LuaArrayField(it.toLuaValue()) })
        is JsonObject -> LuaTable.of(entries.map { LuaKeyValueField(LuaString(it.key), it.value.toLuaValue()) })
    }
}
