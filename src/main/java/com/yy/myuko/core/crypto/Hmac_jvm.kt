package com.yy.myuko.core.crypto

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

fun hmacSha256(key: ByteArray, data: ByteArray): ByteArray = hmac(key, data, "HmacSHA256")

private fun hmac(key: ByteArray, data: ByteArray, algorithm: String): ByteArray {
    // A fresh Mac per call means concurrent callers share no state.
    val mac = Mac.getInstance(algorithm)
    // SecretKeySpec rejects an empty key. HMAC zero-pads keys to the block size,
    // so a single zero byte gives the same MAC as an empty key.
    val effectiveKey = if (key.isEmpty()) ByteArray(1) else key
    mac.init(SecretKeySpec(effectiveKey, algorithm))
    return mac.doFinal(data)
}
