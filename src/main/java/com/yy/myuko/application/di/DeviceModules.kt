/*
 * A KoinBootDSL block that passes the device domain and data Koin modules to modules together.
 */
package com.yy.myuko.application.di

import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.shared.data.device.di.DeviceDataModule
import com.yy.myuko.shared.domain.device.di.DeviceDomainModule

val deviceModules: KoinBootDSL.() -> Unit =
    {
        modules(DeviceDomainModule, DeviceDataModule)
    }
