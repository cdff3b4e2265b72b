/*
 * Declares the services a host must supply to this Lua layer: AES-128-CBC, Base64, HMAC and MD5
 * digests, HTTP GET and POST, and JSON conversion, mostly passed as strings.
 */
package com.yy.myuko.feature.luaparser.lua4

import com.yy.myuko.feature.luaparser.LuaValue

interface Lua4Host {
    fun aes128CbcDecrypt(key: String, iv: String, data: String, padding: Lua4AesPadding): String

    fun aes128CbcEncrypt(key: String, iv: String, data: String, padding: Lua4AesPadding): String

    fun base64Decode(input: String, mode: Lua4StringMode): String

    fun base64Encode(input: String, mode: Lua4StringMode): String

    fun hmacSha1(key: String, message: String): String

    fun hmacSha256(key: String, message: String): String

    fun httpGet(url: String, headers: Map<String, String>): String

    fun httpPost(url: String, body: String, headers: Map<String, String>): String

    fun jsonDecode(text: String): Lua4JsonDecodeResult

    fun jsonEncode(value: LuaValue): String

    fun md5(text: String): String

    /**
     * The default body does nothing, so implementers need not override toast.
     */
    fun toast(info: String, duration: Long) {
    }
    companion object
}
