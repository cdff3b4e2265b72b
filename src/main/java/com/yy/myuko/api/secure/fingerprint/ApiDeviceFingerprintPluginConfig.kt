/*
 * Holds the device fingerprint plugin's settings and a helper that starts bootstrap for it.
 * enabled defaults to false and every dependency to null.
 */
package com.yy.myuko.api.secure.fingerprint

import com.yy.myuko.api.secure.bootstrap.BootstrapManager
import com.yy.myuko.api.secure.bootstrap.BootstrapState
import com.yy.myuko.api.secure.encryption.EncryptionSDKManager
import com.yy.myuko.feature.devicefingerprint.DeviceFingerprintComposer
import kotlinx.coroutines.flow.Flow

/** [apiDeviceFingerprint] 的配置。 */
class ApiDeviceFingerprintPluginConfig {
    var enabled: Boolean = false
    var bootstrapTimeoutMs: Long = 10_000L
    var composer: DeviceFingerprintComposer? = null
    var bootstrapStateFlow: Flow<BootstrapState>? = null
    var bootstrapManager: BootstrapManager? = null
    var encryptionSDKManager: EncryptionSDKManager? = null
}

/** 握手请求等不到配置时启动 bootstrap。 */
internal suspend fun runBootstrap(cfg: ApiDeviceFingerprintPluginConfig) {
    // Does nothing when no manager is set. bootstrap() returns at once when the state is already
    // Ready, and its Boolean result is dropped.
    cfg.bootstrapManager?.bootstrap()
}
