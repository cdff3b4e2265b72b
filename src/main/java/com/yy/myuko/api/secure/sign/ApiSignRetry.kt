/*
 * Registers a Ktor client plugin named ApiSignRetry. Its config holds an enabled flag, a retry
 * timeout, the bootstrap and SDK managers, and a Json that ignores unknown keys. When enabled is
 * set, installing it only logs a warning; no hooks are added, so no request is retried.
 */
package com.yy.myuko.api.secure.sign

import com.yy.myuko.api.secure.bootstrap.BootstrapManager
import com.yy.myuko.api.secure.encryption.EncryptionSDKManager
import com.yy.myuko.core.platform.logger
import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.createClientPlugin
import kotlinx.serialization.json.Json

/** [apiSignRetryPlugin] 的配置。 */
class ApiSignRetryConfig {
    var enabled: Boolean = false
    var retryTimeoutMs: Long = 10_000L
    var bootstrapManager: BootstrapManager? = null
    var encryptionSDKManager: EncryptionSDKManager? = null
    var json: Json = Json { ignoreUnknownKeys = true }
}

/**
 * 签名被服务端拒绝后刷新配置并重签重试的插件。拒绝的判定（业务码）不在源码中，所以本构建
 * 只登记插件、不重试；它随 `api.signRetry.enabled`（默认关）安装。
 */
val apiSignRetryPlugin: ClientPlugin<ApiSignRetryConfig> = createClientPlugin(
    "ApiSignRetry",
    ::ApiSignRetryConfig,
) {
    if (pluginConfig.enabled) {
        logger("ApiSignRetry").w { "签名拒绝的判定规则不在本构建中，插件不做重试" }
    }
}
