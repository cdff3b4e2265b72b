package com.yy.myuko.feature.cast.ssdp

/**
 * 待解析设备的中间状态，携带发现包头。
 */
internal data class PendingDeviceResolution(
    val headers: Map<String, String>,
)
