/*
 * Wires device data into Koin: one DeviceApi built on the injected HttpClient, and one
 * DeviceRepositoryImpl exposed as DeviceRepository.
 */
package com.yy.myuko.shared.data.device.di

import com.yy.myuko.shared.data.device.DeviceRepositoryImpl
import com.yy.myuko.shared.data.device.api.DeviceApi
import com.yy.myuko.shared.domain.device.DeviceRepository
import io.ktor.client.HttpClient
import org.koin.dsl.bind
import org.koin.dsl.module

val DeviceDataModule = module {
    single { DeviceApi(get<HttpClient>()) }
    // Each get() resolves its argument by type, so both types must be defined in a loaded module.
    single { DeviceRepositoryImpl(get(), get()) } bind DeviceRepository::class
}
