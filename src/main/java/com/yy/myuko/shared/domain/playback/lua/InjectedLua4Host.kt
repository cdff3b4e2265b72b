/*
 * Replays the HTTP traffic of a Lua4 script from a fixed list of recorded entries, while all pure
 * computation goes to the real compute host. Each GET or POST goes through take, which counts
 * calls per method and URL, so the nth identical request picks the entry whose seq is n-1. The
 * counter lives in the instance, so a fresh host is needed to replay again from seq 0.
 */
package com.yy.myuko.shared.domain.playback.lua

import com.yy.myuko.feature.luaparser.LuaValue
import com.yy.myuko.feature.luaparser.lua4.Lua4AesPadding
import com.yy.myuko.feature.luaparser.lua4.Lua4Host
import com.yy.myuko.feature.luaparser.lua4.Lua4JsonDecodeResult
import com.yy.myuko.feature.luaparser.lua4.Lua4StringMode
import com.yy.myuko.shared.domain.playback.model.InjectedHttp

/** 回放宿主：http 走注入表；json/crypto/string 委托 [compute]；toast 空操作。未配请求抛 [InjectedHttpMissException]。 */
class InjectedLua4Host(
    private val entries: List<InjectedHttp>,
    private val compute: Lua4Host,
) : Lua4Host {

    /** 按 method|url 记录调用次数，作为匹配注入条目的 seq。 */
    private val callCounts = mutableMapOf<String, Int>()

    /**
     * The counter advances before the lookup, so a miss or decode failure still uses up that seq.
     * For example, two GETs of one URL match seq 0 and then seq 1.
     */
    private fun take(method: String, url: String): String {
        val key = "$method|$url"
        val seq = callCounts.getOrDefault(key, 0)
        callCounts[key] = seq + 1
        val entry = entries.firstOrNull {
            // The method is compared case-insensitively and the URL exactly, and the first
            // matching entry wins when seq values repeat.
            it.method.equals(method, ignoreCase = true) && it.url == url && it.seq == seq
        } ?: throw InjectedHttpMissException(method, url, seq)
        if (!entry.bodyDecodedWithoutLoss) {
            throw InjectedHttpBodyDecodeException(method, url, seq)
        }
        return entry.body
    }

    override fun httpGet(url: String, headers: Map<String, String>): String = take("GET", url)

    /**
     * Only the method and URL select the entry, so the POST body and all headers have no effect on
     * the reply.
     */
    override fun httpPost(url: String, body: String, headers: Map<String, String>): String =
        take("POST", url)

    override fun toast(info: String, duration: Long) {}

    override fun jsonEncode(value: LuaValue): String = compute.jsonEncode(value)

    override fun jsonDecode(text: String): Lua4JsonDecodeResult = compute.jsonDecode(text)

    override fun md5(text: String): String = compute.md5(text)

    override fun base64Encode(input: String, mode: Lua4StringMode): String =
        compute.base64Encode(input, mode)

    override fun base64Decode(input: String, mode: Lua4StringMode): String =
        compute.base64Decode(input, mode)

    override fun hmacSha256(key: String, message: String): String = compute.hmacSha256(key, message)

    override fun hmacSha1(key: String, message: String): String = compute.hmacSha1(key, message)

    override fun aes128CbcEncrypt(
        key: String,
        iv: String,
        data: String,
        padding: Lua4AesPadding,
    ): String = compute.aes128CbcEncrypt(key, iv, data, padding)

    override fun aes128CbcDecrypt(
        key: String,
        iv: String,
        data: String,
        padding: Lua4AesPadding,
    ): String = compute.aes128CbcDecrypt(key, iv, data, padding)
}
