/*
 * Registers a Ktor client plugin named ApiKeyVersionInterceptor whose config carries an enabled
 * flag and an optional BootstrapManager. When enabled is set, installing it writes one warning
 * log. The plugin body registers no request or response hooks, so requests pass through unchanged.
 */
package com.yy.myuko.api.heartbeat

import com.yy.myuko.api.secure.bootstrap.BootstrapManager
import com.yy.myuko.core.platform.logger
import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.createClientPlugin

/** [apiKeyVersionInterceptor] 的配置。 */
class ApiKeyVersionInterceptorConfig {
    var enabled: Boolean = false
    var bootstrapManager: BootstrapManager? = null
}

/**
 * 服务端密钥版本变化时的处理插件。其判定规则（响应里哪个信号表示版本变化）不在源码中，
 * 所以本构建只登记插件、不改写请求；它随 `api.heartbeat.enabled`（默认关）安装。
 */
val apiKeyVersionInterceptor: ClientPlugin<ApiKeyVersionInterceptorConfig> = createClientPlugin(
    "ApiKeyVersionInterceptor",
    ::ApiKeyVersionInterceptorConfig,
) {
    if (pluginConfig.enabled) {
        logger("ApiKeyVersionInterceptor").w { "密钥版本判定规则不在本构建中，插件不做处理" }
    }
}
