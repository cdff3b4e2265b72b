/*
 * JSON request body that carries a single device id.
 */
package com.yy.myuko.shared.data.device.model

import kotlinx.serialization.Serializable

@Serializable
data class DeviceIdRequest(
    val deviceId: String,
)
