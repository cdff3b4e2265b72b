package com.yy.myuko.feature.luaparser.lua4

import com.yy.myuko.feature.luaparser.LuaFunction
import com.yy.myuko.feature.luaparser.LuaInteger
import com.yy.myuko.feature.luaparser.LuaMultiValue
import com.yy.myuko.feature.luaparser.LuaNil
import com.yy.myuko.feature.luaparser.LuaNumber
import com.yy.myuko.feature.luaparser.LuaRuntime
import com.yy.myuko.feature.luaparser.LuaString
import com.yy.myuko.feature.luaparser.LuaTable
import com.yy.myuko.feature.luaparser.LuaValue

/**
 * Exposes a [Lua4Host] to scripts as global tables:
 *
 * - `http.get(url [, headers])`, `http.post(url, body [, headers])` → body text
 * - `json.encode(value)`, `json.decode(text)` → value, or nil plus the error
 * - `crypto.md5(text)`, `crypto.hmac_sha1(key, message)`, `crypto.hmac_sha256(key, message)`,
 *   `crypto.aes_cbc_encrypt(key, iv, data)` (base64 out), `crypto.aes_cbc_decrypt(key, iv, base64)`
 * - `base64.encode(text)`, `base64.decode(text)`
 * - `toast(text [, durationMs])`
 */
fun LuaRuntime.installLua4Host(host: Lua4Host): LuaRuntime {
    register("http.get", LuaFunction { args -> LuaString(host.httpGet(args.string(0), args.headers(1))) })
    register("http.post", LuaFunction { args -> LuaString(host.httpPost(args.string(0), args.string(1), args.headers(2))) })
    register("json.encode", LuaFunction { args -> LuaString(host.jsonEncode(args.getOrElse(0) { LuaNil })) })
    register("json.decode", LuaFunction { args ->
        val result = host.jsonDecode(args.string(0))
        result.error?.let { LuaMultiValue(listOf(LuaNil, LuaString(it))) } ?: (result.value ?: LuaNil)
    })
    register("crypto.md5", LuaFunction { args -> LuaString(host.md5(args.string(0))) })
    register("crypto.hmac_sha1", LuaFunction { args -> LuaString(host.hmacSha1(args.string(0), args.string(1))) })
    register("crypto.hmac_sha256", LuaFunction { args -> LuaString(host.hmacSha256(args.string(0), args.string(1))) })
    register("crypto.aes_cbc_encrypt", LuaFunction { args ->
        LuaString(host.aes128CbcEncrypt(args.string(0), args.string(1), args.string(2), Lua4AesPadding.PKCS7))
    })
    register("crypto.aes_cbc_decrypt", LuaFunction { args ->
        LuaString(host.aes128CbcDecrypt(args.string(0), args.string(1), args.string(2), Lua4AesPadding.PKCS7))
    })
    register("base64.encode", LuaFunction { args -> LuaString(host.base64Encode(args.string(0), Lua4StringMode.Utf8)) })
    register("base64.decode", LuaFunction { args -> LuaString(host.base64Decode(args.string(0), Lua4StringMode.Utf8)) })
    register("toast", LuaFunction { args ->
        val duration = when (val value = args.getOrNull(1)) {
            is LuaInteger -> value.value
            is LuaNumber -> value.value.toLong()
            else -> 2_000L
        }
        host.toast(args.string(0), duration)
        LuaNil
    })
    return this
}

private fun List<LuaValue>.string(index: Int): String = when (val value = getOrNull(index)) {
    is LuaString -> value.value
    null, LuaNil -> ""
    else -> value.toString()
}

private fun List<LuaValue>.headers(index: Int): Map<String, String> =
    (getOrNull(index) as? LuaTable)?.toStringKeyMap().orEmpty()
        .mapValues { (_, value) -> (value as? LuaString)?.value ?: value.toString() }
