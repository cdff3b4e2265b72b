package com.yy.myuko.shared.data.device.model

import kotlinx.serialization.Serializable

/**
 * device/list 响应。
 */
@Serializable
data class DeviceListApiData(
    val devices: List<DeviceApiItem> = emptyList(),
    val onlineCount: Int = 0,
    val maxDevices: Int = 5,
    val maxConcurrent: Int = 3,
)
