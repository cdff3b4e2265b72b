/*
 * Installs a Ktor client plugin that, before each request is sent, gets a usable BootstrapConfig,
 * turns it into fingerprint input for the composer, and writes the composed headers onto the
 * request. Requests marked by skipDeviceFingerprint are left untouched. If no config is ready
 * within bootstrapTimeoutMs, or the config has no fpAlgo, the request fails with
 * DeviceFingerprintException. Background bootstrap work runs in a scope tied to the client's job
 * rather than to any single request.
 */
package com.yy.myuko.api.secure.fingerprint

import com.yy.myuko.api.secure.bindActiveSecuritySnapshot
import com.yy.myuko.api.secure.bootstrap.BootstrapConfig
import com.yy.myuko.api.secure.bootstrap.awaitUsableConfig
import com.yy.myuko.core.platform.logger
import com.yy.myuko.feature.devicefingerprint.DeviceFingerprintException
import com.yy.myuko.feature.devicefingerprint.FingerprintBootstrapInput
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.request.header
import io.ktor.http.encodedPath
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

/**
 * 设备指纹 Ktor client plugin：每次请求 `onRequest` 时先等待引导配置可用，
 * 再由 composer 计算指纹头并注入请求。
 *
 * - 握手请求 `/api/v1/app/client/auth/negotiate`：等待 bootstrap 状态流给出可用配置，必要时触发引导。
 * - 其余请求且未注入 encryptionSDKManager：等待可用配置，必要时触发 `nudgeReBootstrap`。
 * - 其余请求且已注入 encryptionSDKManager：取绑定到本请求的完整安全快照中的配置。
 */
internal val apiDeviceFingerprint = createClientPlugin(
    "ApiDeviceFingerprint",
    ::ApiDeviceFingerprintPluginConfig,
) {
    pluginConfig.let { cfg ->
        if (!cfg.enabled) return@let
        // These checks run once at install time, so a missing dependency fails when the client is
        // built rather than on each request.
        val composer = requireNotNull(cfg.composer) { "ApiDeviceFingerprint.composer 未注入" }
        val bootstrap = requireNotNull(cfg.bootstrapStateFlow) {
            "ApiDeviceFingerprint.bootstrapStateFlow 未注入"
        }
        val log = logger("ApiDeviceFingerprint")
        // 插件自有作用域：挂在 client 的 Job 之下，子任务失败互不影响
        val pluginScope = CoroutineScope(
            client.coroutineContext + SupervisorJob(client.coroutineContext.job) + Dispatchers.Default,
        )

        onRequest { request, _ ->
            // 标记为跳过的请求不注入指纹。
            if (request.attributes.getOrNull(SkipDeviceFingerprintKey) == true) return@onRequest
            val config: BootstrapConfig? =
                if (request.url.encodedPath == "/api/v1/app/client/auth/negotiate") {
                    // launch returns at once, so the trigger does not block the awaiting
                    // coroutine, and the bootstrap keeps running in pluginScope even if this
                    // request is cancelled.
                    bootstrap.awaitUsableConfig(cfg.bootstrapTimeoutMs) {
                        pluginScope.launch {
                            runBootstrap(cfg)
                        }
                    }
                } else {
                    val encryptionSDKManager = cfg.encryptionSDKManager
                    if (encryptionSDKManager == null) {
                        bootstrap.awaitUsableConfig(cfg.bootstrapTimeoutMs) {
                            pluginScope.launch {
                                // runCatching swallows any failure from nudgeReBootstrap, and the
                                // safe call makes this a no-op when no bootstrap manager is set.
                                runCatching { cfg.bootstrapManager?.nudgeReBootstrap() }
                            }
                        }
                    } else {
                        // A null snapshot is turned into an exception here, so only the two
                        // awaitUsableConfig branches can reach the null check below with null.
                        bindActiveSecuritySnapshot(request, encryptionSDKManager, cfg.bootstrapTimeoutMs)?.config
                            ?: throw DeviceFingerprintException(
                                "完整安全快照不可用（${cfg.bootstrapTimeoutMs}ms 内未就绪）",
                            )
                    }
                }
            if (config == null) {
                val cause = "BootstrapConfig 不可用（离线快速失败或 ${cfg.bootstrapTimeoutMs}ms 内未就绪）"
                throw DeviceFingerprintException(cause)
            }
            val input = config.toFingerprintInput()
                ?: throw DeviceFingerprintException("BootstrapConfig.fpAlgo 缺失")
            val headers = composer.composeAwaitingDeviceId(input)
            headers.forEach { (name, value) ->
                request.headers.remove(name)
                request.header(name, value)
            }
            // Only header names are logged, not their values.
            log.d { "fp inject path=${request.url.encodedPath} keys=${headers.keys}" }
        }
    }
}

/**
 * 把接口侧 [BootstrapConfig] 投影为指纹算法入参 [FingerprintBootstrapInput]。
 *
 * `mbase` 码表取 `mbase64Table.tableStr`；`version` / `hmacSecret` 取自 [BootstrapConfig.fpAlgo]。
 *
 * 返回 null 当 [BootstrapConfig.fpAlgo] 缺失。
 */
internal fun BootstrapConfig.toFingerprintInput(): FingerprintBootstrapInput? {
    // A null result tells the plugin to throw the fpAlgo-missing exception.
    val algo = fpAlgo ?: return null
    return FingerprintBootstrapInput(
        mbaseTableStr = mbase64Table.tableStr,
        version = algo.version,
        hmacSecret = algo.hmacSecret,
    )
}
