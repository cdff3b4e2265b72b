/*
 * Holds a DeviceRepository as its only, private dependency.
 */
package com.yy.myuko.shared.domain.device.usecase

import com.yy.myuko.shared.domain.device.DeviceRepository

class RenameDeviceUseCase(
    private val repository: DeviceRepository,
)
