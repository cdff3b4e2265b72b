/*
 * Serializable request body pairing a device id with a verification code string; both fields are
 * required.
 */
package com.yy.myuko.shared.data.device.model

import kotlinx.serialization.Serializable

@Serializable
data class SetPrimaryDeviceRequest(
    val deviceId: String,
    val verifyCode: String,
)
