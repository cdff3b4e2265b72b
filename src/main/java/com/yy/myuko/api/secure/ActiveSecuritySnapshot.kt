package com.yy.myuko.api.secure

import com.yy.myuko.api.secure.bootstrap.BootstrapConfig
import com.yy.myuko.feature.encryptionsdk.EncryptionSDK

/**
 * An immutable bundle of a bootstrap config, a generation number and an encryption SDK instance.
 */
internal data class ActiveSecuritySnapshot(
    val config: BootstrapConfig,
    val generation: Long,
    val sdk: EncryptionSDK
)
