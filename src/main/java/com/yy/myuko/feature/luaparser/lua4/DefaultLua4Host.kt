/*
 * Exposes hashing, HMAC, Base64, AES-CBC, blocking HTTP and JSON to Lua 4 scripts by turning
 * argument strings into UTF-8 bytes, calling core helpers, and handing back text. Digest bytes
 * come back as lowercase hex via toHexLower, and AES ciphertext travels as Base64 so it stays a
 * string. JSON moves between LuaValue and JsonElement through toJsonElement and toLuaValue, and
 * decoded input is screened by isValidJsonTopLevel first. HTTP calls hold the calling thread in
 * runBlocking until the body text is read.
 */
package com.yy.myuko.feature.luaparser.lua4

import com.yy.myuko.core.io.DigestAlgorithm
import com.yy.myuko.core.io.digest
import com.yy.myuko.feature.luaparser.LuaValue
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import kotlin.io.encoding.Base64
import kotlinx.coroutines.runBlocking
import kotlinx.io.bytestring.ByteString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import com.yy.myuko.feature.luaparser.LuaArrayField
import com.yy.myuko.feature.luaparser.LuaBoolean
import com.yy.myuko.feature.luaparser.LuaInteger
import com.yy.myuko.feature.luaparser.LuaKeyValueField
import com.yy.myuko.feature.luaparser.LuaMultiValue
import com.yy.myuko.feature.luaparser.LuaNil
import com.yy.myuko.feature.luaparser.LuaNumber
import com.yy.myuko.feature.luaparser.LuaString
import com.yy.myuko.feature.luaparser.LuaTable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull

/**
 * Default implementation of [Lua4Host]: AES-CBC, Base64, digests and HMAC, blocking HTTP calls
 * through the given [HttpClient], and JSON through the given [Json] instance.
 *
 * The `padding` and `mode` arguments are accepted but not applied here.
 */
class DefaultLua4Host(
    private val client: HttpClient,
    private val json: Json = Json {
        encodeDefaults = true
        ignoreUnknownKeys = true
        /**
         * Lenient parsing lets through some input that strict JSON rejects, which is why
         * jsonDecode checks the parsed element with isValidJsonTopLevel afterwards.
         */
        isLenient = true
    },
) : Lua4Host {

    // An MD5 digest is 16 bytes, so the result is always 32 hex characters.
    override fun md5(text: String): String =
        digest(ByteString(text.encodeToByteArray()), DigestAlgorithm.MD5).toHexLower()

    // A SHA-1 HMAC is 20 bytes, giving 40 hex characters. Both key and message are taken as UTF-8
    // bytes.
    override fun hmacSha1(key: String, message: String): String =
        hmacHex(
            key.encodeToByteArray(),
            message.encodeToByteArray(),
            DigestAlgorithm.SHA1,
        )

    // A SHA-256 HMAC is 32 bytes, giving 64 hex characters.
    override fun hmacSha256(key: String, message: String): String =
        hmacHex(
            key.encodeToByteArray(),
            message.encodeToByteArray(),
            DigestAlgorithm.SHA256,
        )

    override fun base64Encode(input: String, mode: Lua4StringMode): String =
        Base64.encode(input.encodeToByteArray())

    // Decoded bytes that are not valid UTF-8 become replacement characters rather than raising an
    // error. Malformed Base64 input makes Base64.decode throw.
    override fun base64Decode(input: String, mode: Lua4StringMode): String =
        Base64.decode(input).decodeToString()

    // Key and IV are the UTF-8 bytes of the strings, so a 16-character ASCII key gives 16 bytes,
    // while multibyte characters add extra bytes.
    override fun aes128CbcEncrypt(key: String, iv: String, data: String, padding: Lua4AesPadding): String {
        val keyBytes = key.encodeToByteArray()
        val ivBytes = iv.encodeToByteArray()
        val plainBytes = data.encodeToByteArray()
        val cipher = com.yy.myuko.core.crypto.aes128CbcEncrypt(keyBytes, ivBytes, plainBytes)
        return Base64.encode(cipher)
    }

    override fun aes128CbcDecrypt(key: String, iv: String, data: String, padding: Lua4AesPadding): String {
        val keyBytes = key.encodeToByteArray()
        val ivBytes = iv.encodeToByteArray()
        // The data must be the Base64 form that aes128CbcEncrypt returns. Malformed Base64 throws
        // here, and nothing in this method catches it.
        val cipher = Base64.decode(data)
        val plain = com.yy.myuko.core.crypto.aes128CbcDecrypt(keyBytes, ivBytes, cipher)
        return plain.decodeToString()
    }

    override fun httpGet(url: String, headers: Map<String, String>): String = runBlocking {
        val response = client.get {
            url(url)
            headers {
                // Each map entry is appended as one request header.
                headers.forEach { (k, v) -> append(k, v) }
            }
        }
        response.bodyAsText()
    }

    override fun httpPost(url: String, body: String, headers: Map<String, String>): String = runBlocking {
        val response = client.post {
            method = HttpMethod.Post
            url(url)
            headers {
                headers.forEach { (k, v) -> append(k, v) }
            }
            // The String body is sent as the text content of the POST request.
            setBody(body)
        }
        response.bodyAsText()
    }

    override fun jsonEncode(value: LuaValue): String = json.encodeToString(JsonElement.serializer(), value.toJsonElement())

    override fun jsonDecode(text: String): Lua4JsonDecodeResult = try {
        val element = json.parseToJsonElement(text)
        // A successful parse can still be refused here. The result then carries an error and no
        // value.
        if (!isValidJsonTopLevel(element)) {
            Lua4JsonDecodeResult(error = "json.decode: input is not valid JSON")
        } else {
            Lua4JsonDecodeResult(value = element.toLuaValue())
        }
    } catch (t: Throwable) {
        // Any Throwable becomes an error result; the message falls back to the class name, then to
        // fixed text, so error is never null.
        Lua4JsonDecodeResult(error = t.message ?: t::class.simpleName ?: "json.decode failed")
    }
}

// HMAC over a 64-byte block; keys longer than a block are hashed first. Result is lowercase hex.
internal fun hmacHex(
    key: ByteArray,
    message: ByteArray,
    algorithm: DigestAlgorithm
): String {
    val blockSize = 64
    // For example, a 10-byte key gets 54 zero bytes appended. A 100-byte key is first hashed to 20
    // bytes (SHA-1) or 32 bytes (SHA-256), and then padded to 64.
    val keyBlock = (if (key.size > blockSize) digest(ByteString(key), algorithm) else key).padEnd(blockSize)
    val outerPad = xorByte(keyBlock, 0x5c)
    val innerPad = xorByte(keyBlock, 0x36)
    // The inner hash covers the key block XOR 0x36 followed by the message. The outer hash covers
    // the key block XOR 0x5c followed by that inner digest.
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
    // toInt sign-extends negative bytes, but toByte keeps only the low 8 bits, so the XOR result
    // per byte is still exact.
    for (i in bytes.indices) out[i] = (bytes[i].toInt() xor value).toByte()
    return out
}

internal fun ByteArray.toHexLower(): String {
    val out = StringBuilder(size * 2)
    for (b in this) {
        // Masking with 0xff removes sign extension, so the byte -1 becomes 255 and prints as "ff".
        val v = b.toInt() and 0xff
        // The high nibble comes first. For example, 0x3a appends '3' and then 'a'.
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
            // A lenient parse of an unquoted word such as abc yields a non-string primitive that
            // is neither boolean nor number, so this returns false.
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
            // A table becomes a JSON array only when toStringKeyMap is empty and at least one
            // positional field exists. An empty table therefore encodes as {}.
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
            // Quoted values stay strings even when they look numeric, so "42" in quotes stays
            // LuaString.
            if (isString) LuaString(content) else when {
                content == "true" -> LuaBoolean(true)
                content == "false" -> LuaBoolean(false)
                // 42 gives LuaInteger. 1.5 or 1e3 fail toLongOrNull and give LuaNumber, as does
                // 9223372036854775808, which is beyond Long.
                content.toLongOrNull() != null -> LuaInteger(content.toLong())
                content.toDoubleOrNull() != null -> LuaNumber(content.toDouble())
                else -> LuaString(content)
            }
        }
        is JsonArray -> LuaTable.of(map { LuaArrayField(it.toLuaValue()) })
        is JsonObject -> LuaTable.of(entries.map { LuaKeyValueField(LuaString(it.key), it.value.toLuaValue()) })
    }
}
