package com.yy.myuko.shared.data.cast.di

import com.yy.myuko.feature.cast.proxy.CastProxyServer
import com.yy.myuko.shared.data.cast.CastDeviceControllerImpl
import com.yy.myuko.shared.domain.cast.CastDeviceController
import io.ktor.client.HttpClient
import kotlinx.coroutines.runBlocking
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import org.koin.dsl.onClose

/** Cast 子系统 DI 模块：CastProxyServer 单例，以及绑定到 CastDeviceController 的 CastDeviceControllerImpl 单例。
 *  CastProxyServer 通过函数按需从当前 scope 取 HttpClient。 */
val CastDataModule: Module = module {
    // The HttpClient is looked up each time the server calls this function, not once when the
    // singleton is built. The server is stopped when the container closes.
    single<CastProxyServer> {
        CastProxyServer { get<HttpClient>() }
    } onClose { server -> runBlocking { server?.stop() } }
    // Injecting either type gives the same single instance, so one CastProxyServer backs it.
    single<CastDeviceControllerImpl> { CastDeviceControllerImpl(get<CastProxyServer>()) } bind CastDeviceController::class
}
