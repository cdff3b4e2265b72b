package com.yy.myuko.shared.data.device.model

import kotlinx.serialization.Serializable

/**
 * device/heartbeat 响应：服务端时间（毫秒）与账号当前在线设备数。
 */
@Serializable
data class HeartbeatApiData(
    val serverTime: Long = 0L,
    val onlineCount: Int = 0,
)
