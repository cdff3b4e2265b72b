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
        isLenient = true
    },
) : Lua4Host {

    override fun md5(text: String): String =
        toHexLower(digest(ByteString(text.encodeToByteArray()), DigestAlgorithm.MD5))

    override fun hmacSha1(key: String, message: String): String =
        hmacHex(
            key.encodeToByteArray(),
            message.encodeToByteArray(),
            DigestAlgorithm.SHA1,
        )

    override fun hmacSha256(key: String, message: String): String =
        hmacHex(
            key.encodeToByteArray(),
            message.encodeToByteArray(),
            DigestAlgorithm.SHA256,
        )

    override fun base64Encode(input: String, mode: Lua4StringMode): String =
        Base64.encode(input.encodeToByteArray())

    override fun base64Decode(input: String, mode: Lua4StringMode): String =
        Base64.decode(input).decodeToString()

    override fun aes128CbcEncrypt(key: String, iv: String, data: String, padding: Lua4AesPadding): String {
        // Key and IV are the UTF-8 bytes of the strings. AES-128 uses 16-byte keys and IVs, so 16
        // ASCII characters fit, but each non-ASCII character takes two or more bytes.
        val keyBytes = key.encodeToByteArray()
        val ivBytes = iv.encodeToByteArray()
        val plainBytes = data.encodeToByteArray()
        val cipher = com.yy.myuko.core.crypto.aes128CbcEncrypt(keyBytes, ivBytes, plainBytes)
        return Base64.encode(cipher)
    }

    override fun aes128CbcDecrypt(key: String, iv: String, data: String, padding: Lua4AesPadding): String {
        val keyBytes = key.encodeToByteArray()
        val ivBytes = iv.encodeToByteArray()
        // Invalid Base64 throws here, and nothing in this method catches it.
        val cipher = Base64.decode(data)
        val plain = com.yy.myuko.core.crypto.aes128CbcDecrypt(keyBytes, ivBytes, cipher)
        // Malformed UTF-8 becomes replacement characters rather than an exception.
        return plain.decodeToString()
    }

    // runBlocking holds the calling thread until the whole response body has been read as text.
    override fun httpGet(url: String, headers: Map<String, String>): String = runBlocking {
        val response = client.get {
            url(url)
            headers {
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
            setBody(body)
        }
        response.bodyAsText()
    }

    override fun jsonEncode(value: LuaValue): String = json.encodeToString(JsonElement.serializer(), value.toJsonElement())

    override fun jsonDecode(text: String): Lua4JsonDecodeResult = try {
        val element = json.parseToJsonElement(text)
        // Parsing alone does not decide success: the element must also pass isValidJsonTopLevel,
        // and a failing one becomes an error result instead of an exception.
        if (!element.isValidJsonTopLevel()) {
            Lua4JsonDecodeResult(err = "json.decode: input is not valid JSON")
        } else {
            Lua4JsonDecodeResult(ok = element.toLuaValue())
        }
    } catch (t: Throwable) {
        // Any Throwable becomes an error result; the message falls back to the class name, then to
        // fixed text, so err is never null.
        Lua4JsonDecodeResult(err = t.message ?: t::class.simpleName ?: "json.decode failed")
    }
}
