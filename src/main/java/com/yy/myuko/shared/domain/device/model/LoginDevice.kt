package com.yy.myuko.shared.domain.device.model

/**
 * 账号下登录过的一台设备；[lastLogin] 为毫秒时间戳。
 */
data class LoginDevice(
    val id: String,
    val deviceId: String,
    val deviceName: String,
    val deviceModel: String,
    val os: String,
    val osVersion: String,
    val isPrimary: Boolean,
    val isCurrent: Boolean,
    val isOnline: Boolean,
    val lastLogin: Long,
)
