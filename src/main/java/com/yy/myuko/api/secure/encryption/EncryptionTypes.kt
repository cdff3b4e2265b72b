/*
 * Declares the shared types of the encrypted transport: a per-request attribute key for opting out
 * and the result of one SDK build. It also declares the negotiate response data, with both fields
 * nullable, and the plugin's mutable configuration.
 */
package com.yy.myuko.api.secure.encryption

import com.yy.myuko.api.secure.bootstrap.BootstrapManager
import com.yy.myuko.feature.encryptionsdk.EncryptionSDK
import io.ktor.util.AttributeKey
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/** 请求级标记：为 true 时加密传输插件不加密请求、不解密响应（自行加密的请求用）。 */
val skipEncryptedTransportKey: AttributeKey<Boolean> = AttributeKey("ApiEncryptedTransport.Skip")

/**
 * 一次 SDK 构造的结果：新的 [sdk] 与服务端给出的下次重协商时间（毫秒，可空）。
 */
data class SdkRotation(
    val sdk: EncryptionSDK,
    val renegotiateAt: Long?,
)

/**
 * `/api/v1/app/client/auth/negotiate` 的 data：服务端确认的设备 id 与下次重协商时间。
 */
@Serializable
data class DeviceSecretInfo(
    val deviceId: String? = null,
    val renegotiateAt: Long? = null,
)

/** [apiEncryptedTransport] 的配置，字段含义见插件说明。 */
class ApiEncryptedTransportPluginConfig {
    var enabled: Boolean = false
    var sdkAwaitTimeoutMs: Long = 10_000L
    var manager: EncryptionSDKManager? = null
    // ignoreUnknownKeys lets a decoded class such as DeviceSecretInfo skip server fields it does
    // not declare instead of failing.
    var json: Json = Json { ignoreUnknownKeys = true }
    var retryOnDecryptFailure: Boolean = false
    var retryTimeoutMs: Long = 10_000L
    var bootstrapManager: BootstrapManager? = null
}
