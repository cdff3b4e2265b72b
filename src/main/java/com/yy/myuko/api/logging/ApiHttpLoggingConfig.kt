package com.yy.myuko.api.logging

/**
 * [apiHttpLogging] 的配置：正文最多记录 [maxBodyChars] 个字符；[decryptResponseBody] 仅用于把
 * 加密响应解成明文写日志。
 */
class ApiHttpLoggingConfig {
    var enabled: Boolean = false
    var maxBodyChars: Int = 4_096
    var decryptResponseBody: ((ByteArray) -> ByteArray)? = null
}
