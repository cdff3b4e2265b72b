package com.yy.myuko.api.secure.bootstrap

import kotlinx.serialization.json.Json

/**
 * 把 bootstrap 载荷解成 [BootstrapConfig]（解密后为 JSON，由 [json] 解析）。
 *
 * 载荷用原生派生的候选密钥加密，解密在原生库 `magic_cipher` 里；本构建不含该库，
 * 所以解码总是失败（安全链路默认关闭，`api.security.enabled=false`）。
 */
class BootstrapDecoder(
    private val json: Json,
) {
    fun decode(payload: ByteArray, candidateKeys: List<ByteArray>): BootstrapConfig {
        throw UnsupportedOperationException(
            "bootstrap 载荷解密依赖原生 magic_cipher，本构建不含（payload=${payload.size}B, keys=${candidateKeys.size}, json=$json）",
        )
    }
}
