/*
 * Registers the device use cases with Koin as factories, so each injection builds a new instance
 * around the DeviceRepository that Koin resolves.
 */
package com.yy.myuko.shared.domain.device.di

import com.yy.myuko.shared.domain.device.usecase.DeleteDeviceUseCase
import com.yy.myuko.shared.domain.device.usecase.GetDeviceListUseCase
import com.yy.myuko.shared.domain.device.usecase.RenameDeviceUseCase
import com.yy.myuko.shared.domain.device.usecase.SetPrimaryDeviceUseCase
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

val DeviceDomainModule = module {
    factoryOf(::GetDeviceListUseCase)
    factoryOf(::DeleteDeviceUseCase)
    factoryOf(::SetPrimaryDeviceUseCase)
    factoryOf(::RenameDeviceUseCase)
}
