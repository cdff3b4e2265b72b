/*
 * Declares the decoded bootstrap configuration and the three-state status that BootstrapManager
 * publishes on its state flow. It also declares the refresh event emitted for each success on the
 * refresh flow.
 */
package com.yy.myuko.api.secure.bootstrap

import kotlinx.serialization.Serializable

/**
 * 解出的 bootstrap 配置：签名密钥、SDK 主密钥、配置版本、服务端时间（用于校正签名时间戳），
 * 以及设备指纹算法参数与码表。
 */
@Serializable
data class BootstrapConfig(
    val signSecret: String,
    val masterSecret: String,
    val configVersion: Int = 0,
    val serverTimeMs: Long? = null,
    val fpAlgo: FpAlgo? = null,
    val mbase64Table: Mbase64Table = Mbase64Table(),
) {
    /**
     * Optional; fpAlgo is null when the decoded JSON has no fpAlgo value.
     */
    @Serializable
    data class FpAlgo(
        val version: Int,
        val hmacSecret: String,
    )

    @Serializable
    data class Mbase64Table(
        val tableStr: String = "",
    )
}

/** bootstrap 的状态：加载中、就绪（带配置）或失败。 */
sealed interface BootstrapState {
    data object Loading : BootstrapState
    /**
     * Only Ready carries a config; HeartbeatScheduler and BootstrapManager test for it with an is
     * check.
     */
    data class Ready(val config: BootstrapConfig) : BootstrapState
    data class Failed(val cause: Throwable) : BootstrapState
}

/** 每次成功 bootstrap 发出一次；[generation] 逐次递增。 */
data class BootstrapRefresh(
    val config: BootstrapConfig,
    val generation: Long,
)
