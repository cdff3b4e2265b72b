/*
 * Holds the mutable settings and dependencies of the API security plugin, plus the exception
 * raised when signing cannot proceed. Every dependency defaults to null.
 */
package com.yy.myuko.api.secure

import com.yy.myuko.api.secure.bootstrap.BootstrapManager
import com.yy.myuko.api.secure.bootstrap.BootstrapState
import com.yy.myuko.api.secure.encryption.EncryptionSDKManager
import com.yy.myuko.feature.deviceinfo.DeviceProvider
import kotlinx.coroutines.flow.Flow

/** [apiSecurity] 的配置；[configRefreshFn] 在等不到可用配置时触发一次重新 bootstrap。 */
class ApiSecurityConfig {
    var appId: String = ""
    var enabled: Boolean = false
    var signatureEnabled: Boolean = true
    var bootstrapTimeoutMs: Long = 10_000L
    var deviceProvider: DeviceProvider? = null
    var bootstrapStateFlow: Flow<BootstrapState>? = null
    var bootstrapManager: BootstrapManager? = null
    var encryptionSDKManager: EncryptionSDKManager? = null
    /**
     * The default lambda reads bootstrapManager only when it is invoked, so a manager assigned
     * after construction is still used. It re-bootstraps only when the state is Failed.
     */
    var configRefreshFn: suspend () -> Unit = { bootstrapManager?.nudgeReBootstrap() }
}

/** 签名所需的配置或安全快照不可用时抛出，请求不会发出。 */
class ApiSecurityException(message: String) : Exception(message)
