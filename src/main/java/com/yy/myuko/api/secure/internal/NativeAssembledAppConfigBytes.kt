/*
 * Keeps five hex strings and turns each into bytes only the first time it is needed, then passes
 * those bytes to native bridge functions. Key derivation uses the four 16-character segments and
 * version assembly uses the 8-character one, so each path decodes only the segments it reads.
 */
package com.yy.myuko.api.secure.internal

import com.yy.myuko.feature.encryptionsdk.bridge.nativeBootstrapAssembleVersion
import com.yy.myuko.feature.encryptionsdk.bridge.nativeBootstrapDeriveCandidateKeys

/**
 * 把 5 段 hex 字符串按需解码为字节（payload_0..3 各 16 个 hex 字符，payload_v 8 个 hex 字符），
 * 再交给 native 桥完成「候选密钥派生」+「版本组装」。
 */
class NativeAssembledAppConfigBytes(
    private val payload0Hex: String,
    private val payload1Hex: String,
    private val payload2Hex: String,
    private val payload3Hex: String,
    private val payloadVHex: String,
) : AppConfigBytes {

    /**
     * Length is checked before decoding, so a wrong-length segment fails with its label and actual
     * length, e.g. a 14-character payload_0 reports 14. Bad characters are rethrown with the
     * label, keeping the original exception as cause.
     */
    private fun decodeSegment(hex: String, expectedLength: Int, label: String): ByteArray {
        require(hex.length == expectedLength) {
            "$label 必须为 $expectedLength 字符 hex，实际 ${hex.length}。" +
                "若 api.security.enabled=false 不该走到这里——请检查 KtorApiExtender 守卫与 install lambda 中 BootstrapManager 的 resolve 路径。"
        }
        return try {
            hex.hexToByteArray()
        } catch (e: IllegalArgumentException) {
            throw IllegalArgumentException("$label 含非法 hex 字符", e)
        }
    }

    /**
     * Decoded once, on first access: 16 hex characters give 8 bytes. If decoding throws, nothing
     * is stored and the next access tries again.
     */
    private val payload0: ByteArray by lazy { decodeSegment(payload0Hex, 16, "payload_0") }
    private val payload1: ByteArray by lazy { decodeSegment(payload1Hex, 16, "payload_1") }
    private val payload2: ByteArray by lazy { decodeSegment(payload2Hex, 16, "payload_2") }
    private val payload3: ByteArray by lazy { decodeSegment(payload3Hex, 16, "payload_3") }
    private val payloadV: ByteArray by lazy { decodeSegment(payloadVHex, 8, "payload_v") }

    /**
     * Reads only payload_0 to payload_3, so a malformed payload_v does not fail this call.
     */
    override fun deriveCandidateKeys(appId: String, timestamp: Long): List<ByteArray> =
        nativeBootstrapDeriveCandidateKeys(payload0, payload1, payload2, payload3, appId, timestamp)

    override fun resolve(): AppConfigBytes.Resolved =
        AppConfigBytes.Resolved(nativeBootstrapAssembleVersion(payloadV))
}
