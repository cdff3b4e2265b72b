package com.yy.myuko.shared.domain.device.model

/**
 * 设备列表及账号的设备上限。
 */
data class DeviceManageInfo(
    val devices: List<LoginDevice>,
    val onlineCount: Int,
    val maxDevices: Int,
    val maxConcurrent: Int,
)
