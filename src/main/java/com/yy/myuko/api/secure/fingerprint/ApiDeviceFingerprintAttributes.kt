package com.yy.myuko.api.secure.fingerprint

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.util.AttributeKey

/**
 * 内部 request attribute key（不走 HTTP attribute 跨进程，与 wire header 无关）。
 */
internal val SkipDeviceFingerprintKey = AttributeKey<Boolean>("ApiDeviceFingerprint.Skip")

/**
 * 标记本次请求跳过指纹注入。
 */
internal fun HttpRequestBuilder.skipDeviceFingerprint() {
    // Only an explicit true skips injection; an absent key or false still gets fingerprint
    // headers.
    attributes.put(SkipDeviceFingerprintKey, true)
}
