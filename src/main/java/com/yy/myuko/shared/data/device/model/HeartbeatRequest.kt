package com.yy.myuko.shared.data.device.model

import kotlinx.serialization.Serializable

/**
 * device/heartbeat 请求：本机的描述信息。
 */
@Serializable
data class HeartbeatRequest(
    val deviceId: String,
    val deviceName: String,
    val platform: String,
    val osVersion: String,
    val appVersion: String,
    val deviceModel: String,
)
