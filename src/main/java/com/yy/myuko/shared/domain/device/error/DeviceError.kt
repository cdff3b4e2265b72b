/*
 * Device errors have a single case, Generic, which wraps a GenericError. toDeviceError maps every
 * DomainError into it through toGenericError.
 */
package com.yy.myuko.shared.domain.device.error

import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.business.base.error.GenericError
import com.yy.myuko.business.base.error.toGenericError

/**
 * 设备管理错误。
 */
sealed class DeviceError {
    abstract val message: String

    data class Generic(val error: GenericError) : DeviceError() {
        override val message: String get() = error.message
    }
}

fun DomainError.toDeviceError(): DeviceError = DeviceError.Generic(toGenericError())
