/*
 * 生成设备指纹请求头。按固定顺序收集设备字段，拼成 key=value&… 文本，用 bootstrap 下发的码表做 base64 编码，再对“编码.时间戳”做 HMAC-SHA256
 * 签名。composeAwaitingDeviceId 会挂起直到设备 id 就绪；id 为空或码表少于 64 个字符时抛出
 * DeviceFingerprintException，此时不生成请求头。
 */
package com.yy.myuko.feature.devicefingerprint

import com.yy.myuko.feature.deviceinfo.DeviceProvider
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** 指纹算法入参，取自 bootstrap 配置：自定义 base64 码表、算法版本与 HMAC 密钥。 */
data class FingerprintBootstrapInput(
    val mbaseTableStr: String,
    val version: Int,
    val hmacSecret: String,
)

/** 无法生成指纹头时抛出，请求不会发出。 */
class DeviceFingerprintException(message: String, cause: Throwable? = null) : Exception(message, cause)

/** 按固定顺序收集参与指纹的设备信息。 */
class DeviceContextBuilder(
    private val deviceProvider: DeviceProvider,
    private val specialEdition: Boolean,
) {
    /**
     * linkedMapOf 保留插入顺序，拼接文本因此总是这个键序；编码结果和签名都依赖这个顺序。
     */
    fun build(deviceId: String): Map<String, String> = linkedMapOf(
        "deviceId" to deviceId,
        "platform" to deviceProvider.platform,
        "os" to deviceProvider.os,
        "osVersion" to deviceProvider.osVersion,
        "model" to deviceProvider.deviceModel,
        "packageName" to deviceProvider.packageName,
        "appVersion" to deviceProvider.appVersion,
        "signature" to deviceProvider.appSignatureSha256,
        "specialEdition" to specialEdition.toString(),
    )
}

/** HMAC-SHA256，输出小写十六进制。 */
class DeviceFingerprintSigner {
    fun sign(secret: String, payload: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(secret.encodeToByteArray(), "HmacSHA256"))
        // 每个字节输出两位小写十六进制，32 字节的 MAC 得到 64 个字符。
        return mac.doFinal(payload.encodeToByteArray()).joinToString("") { "%02x".format(it) }
    }
}

/**
 * 生成设备指纹请求头：设备信息按 bootstrap 下发的码表编码，连同时间戳用 HMAC 签名。
 * 设备 id 未就绪时先等待。
 */
class DeviceFingerprintComposer(
    private val contextBuilder: DeviceContextBuilder,
    private val signer: DeviceFingerprintSigner,
    private val deviceProvider: DeviceProvider,
    private val clock: () -> Long,
) {
    suspend fun composeAwaitingDeviceId(input: FingerprintBootstrapInput): Map<String, String> {
        val deviceId = deviceProvider.awaitDeviceId()
        // 先等设备 id，再做校验，避免在 id 尚未就绪时就判为空。
        if (deviceId.isBlank()) throw DeviceFingerprintException("deviceId 为空，无法生成设备指纹")
        val table = input.mbaseTableStr
        // 编码时的下标最大为 63，码表短于 64 会越界，所以提前拒绝。
        if (table.length < 64) throw DeviceFingerprintException("mbase64 码表长度不足：${table.length}")
        // 键值不做转义，直接按“k=v”用 & 连接。
        val context = contextBuilder.build(deviceId).entries.joinToString("&") { (k, v) -> "$k=$v" }
        val encoded = encode(context.encodeToByteArray(), table)
        // 时间戳取自注入的 clock，签名内容为“编码结果.时间戳”。
        val timestamp = clock().toString()
        return linkedMapOf(
            "X-Device-Fp" to encoded,
            "X-Fp-Version" to input.version.toString(),
            "X-Fp-Timestamp" to timestamp,
            "X-Fp-Sign" to signer.sign(input.hmacSecret, "$encoded.$timestamp"),
        )
    }

    /** Base64 with the alphabet [table] (its 65th character, if any, pads). */
    private fun encode(bytes: ByteArray, table: String): String {
        // 预分配带填充时的长度：例如 4 字节对应 (4 + 2) / 3 * 4 = 8。
        val out = StringBuilder((bytes.size + 2) / 3 * 4)
        var i = 0
        while (i < bytes.size) {
            val b0 = bytes[i].toInt() and 0xFF
            // 用 -1 标记这一组中缺少的字节。
            val b1 = if (i + 1 < bytes.size) bytes[i + 1].toInt() and 0xFF else -1
            val b2 = if (i + 2 < bytes.size) bytes[i + 2].toInt() and 0xFF else -1
            out.append(table[b0 ushr 2])
            out.append(table[((b0 and 0x03) shl 4) or ((if (b1 < 0) 0 else b1) ushr 4)])
            // 最后一组只剩 1 个字节时输出 2 个字符，剩 2 个字节时输出 3 个字符；例如 4 字节输入未填充前为 6 个字符。
            if (b1 >= 0) out.append(table[((b1 and 0x0F) shl 2) or ((if (b2 < 0) 0 else b2) ushr 6)])
            if (b2 >= 0) out.append(table[b2 and 0x3F])
            i += 3
        }
        // 只有码表超过 64 个字符时才用第 65 个字符补齐到 4 的倍数，例如 6 个字符补到 8 个。
        if (table.length > 64) while (out.length % 4 != 0) out.append(table[64])
        return out.toString()
    }
}
