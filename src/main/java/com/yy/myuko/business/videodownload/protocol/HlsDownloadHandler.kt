package com.yy.myuko.business.videodownload.protocol

/**
 * 判定 [requested] 的 Range 请求是否被服务器钳制到资源末尾：
 * 响应 Content-Range 的起点 == 请求起点，末字节 == 资源末字节，且 [contentLength] == 该区间长度。
 */
fun isRangeClampedToEof(requested: ByteRange, contentLength: Long, contentRange: String?): Boolean {
    // A missing header, a missing slash or dash, or any non-numeric field returns false.
    val spec = contentRange?.trim()?.removePrefix("bytes")?.trim() ?: return false
    val slash = spec.indexOf('/'); if (slash <= 0) return false
    val total = spec.substring(slash + 1).trim().toLongOrNull() ?: return false
    val range = spec.substring(0, slash)
    val dash = range.indexOf('-'); if (dash <= 0) return false
    val first = range.substring(0, dash).trim().toLongOrNull() ?: return false
    val last = range.substring(dash + 1).trim().toLongOrNull() ?: return false
    // Example: requested offset 500, header "bytes 500-999/1000" and contentLength 500 yield true.
    return first == requested.offset && last == total - 1 && contentLength == last - first + 1
}

/**
 * 规范化非标准的 EXT-X-KEY 密钥：
 * AES-128 下若密钥为 32 个 ASCII 十六进制字符，取其前 16 字节作为密钥；否则原样返回。
 */
private fun normalizeNonStandardHlsKey(method: String, keyBytes: ByteArray): ByteArray {
    if (method.equals("AES-128", ignoreCase = true) && keyBytes.size == 32) {
        for (b in keyBytes) {
            if (!isAsciiHexDigit(b)) return keyBytes
        }
        // The first 16 hex characters are kept as raw bytes, not decoded.
        return keyBytes.copyOf(16)
    }
    return keyBytes
}

private fun isAsciiHexDigit(b: Byte): Boolean {
    val c = b.toInt().toChar()
    return c in '0'..'9' || c in 'a'..'f' || c in 'A'..'F'
}
