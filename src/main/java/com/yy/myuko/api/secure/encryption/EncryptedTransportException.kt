package com.yy.myuko.api.secure.encryption

/**
 * 加密传输、密钥协商或 SDK 构造失败；`ApiClient` 映射为 `DomainError.Security.Encryption`。
 */
class EncryptedTransportException(
    message: String,
    cause: Throwable? = null,
) : Exception(message, cause)
