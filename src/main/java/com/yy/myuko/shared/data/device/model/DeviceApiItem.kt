/*
 * Holds one device entry as deserialized from the API.
 */
package com.yy.myuko.shared.data.device.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing JSON keys deserialize to empty, zero or false.
 */
@Serializable
data class DeviceApiItem(
    val id: String = "",
    val deviceId: String = "",
    val deviceName: String = "",
    val deviceModel: String = "",
    val os: String = "",
    val osVersion: String = "",
    val isPrimary: Int = 0,
    val isCurrent: Boolean = false,
    val isOnline: Boolean = false,
    val lastLogin: Long = 0L
)
