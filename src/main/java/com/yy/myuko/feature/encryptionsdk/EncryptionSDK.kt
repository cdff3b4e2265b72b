/*
 * Wraps a Chain so callers see only byte-in, byte-out encrypt and decrypt. The internal
 * constructor keeps instances inside the module, and buildRotation goes through create. Both
 * create and newForDevice throw the exception built by nativeUnavailable, so any SDK or rotation
 * built here fails at construction.
 */
package com.yy.myuko.feature.encryptionsdk

import com.yy.myuko.api.secure.bootstrap.BootstrapConfig
import com.yy.myuko.api.secure.encryption.SdkRotation
import com.yy.myuko.feature.encryptionsdk.core.Chain

/**
 * 请求/响应加密 SDK：按算法链对字节加解密。
 *
 * 链上的算法与密钥由原生库 `magic_cipher` 与隐藏的 vault 数据决定，二者都不在本构建中，
 * 所以 [create] 与 [newForDevice] 总是失败；安全链路默认关闭（`api.security.enabled=false`）。
 */
class EncryptionSDK internal constructor(private val chain: Chain) {

    fun encrypt(data: ByteArray): ByteArray = chain.encrypt(data)

    fun decrypt(data: ByteArray): ByteArray = chain.decrypt(data)

    companion object {
        /** 以 bootstrap 下发的主密钥构造 SDK。 */
        fun create(masterSecret: String): EncryptionSDK =
            throw nativeUnavailable("masterSecret(${masterSecret.length} chars)")
    }
}

/** 以主密钥与设备 id 构造设备绑定的 SDK。 */
fun newForDevice(masterSecret: String, deviceId: String): EncryptionSDK =
    throw nativeUnavailable("masterSecret(${masterSecret.length} chars), deviceId(${deviceId.length} chars)")

/** 默认的 SDK 构造：只用主密钥，不带重协商时间。 */
fun buildRotation(config: BootstrapConfig): SdkRotation =
    SdkRotation(EncryptionSDK.create(config.masterSecret), null)

/**
 * Only input lengths go into the message, never their content; a 32-character secret appears as
 * "masterSecret(32 chars)".
 */
private fun nativeUnavailable(input: String) =
    UnsupportedOperationException("EncryptionSDK 需要原生 magic_cipher 与 vault 数据，本构建不含（$input）")
