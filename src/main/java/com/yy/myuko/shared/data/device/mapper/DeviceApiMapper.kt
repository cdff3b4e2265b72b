/*
 * Converts device API payloads into domain models, using the local device id to mark which entry
 * is the current device.
 */
package com.yy.myuko.shared.data.device.mapper

import com.yy.myuko.shared.data.device.model.DeviceApiItem
import com.yy.myuko.shared.data.device.model.DeviceListApiData
import com.yy.myuko.shared.domain.device.model.DeviceManageInfo
import com.yy.myuko.shared.domain.device.model.LoginDevice

/**
 * isPrimary becomes true only for the value 1, so 2 gives false; isCurrent is true if the server
 * flags it or the ids match, so a server false with a matching deviceId still yields true.
 */
fun DeviceApiItem.toDomain(localDeviceId: String): LoginDevice = LoginDevice(
    id = id,
    deviceId = deviceId,
    deviceName = deviceName,
    deviceModel = deviceModel,
    os = os,
    osVersion = osVersion,
    isPrimary = isPrimary == 1,
    isCurrent = isCurrent || deviceId == localDeviceId,
    isOnline = isOnline,
    lastLogin = lastLogin
)

/**
 * Maps every item with the same localDeviceId and passes counts and limits through unchanged.
 */
fun DeviceListApiData.toDomain(localDeviceId: String): DeviceManageInfo = DeviceManageInfo(
    devices = devices.map { it.toDomain(localDeviceId) },
    onlineCount = onlineCount,
    maxDevices = maxDevices,
    maxConcurrent = maxConcurrent
)
