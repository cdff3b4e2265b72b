/*
 * A Koin module that wires the resolve data layer as singletons, each created once on first use.
 * The playlist factory and the renegotiator use getOrNull, so the module still resolves when no
 * Context or BootstrapManager is registered. The Lua host gets its own HTTP client over the shared
 * engine.
 */
package com.yy.myuko.shared.data.resolve.di

import android.content.Context
import com.yy.myuko.api.secure.bootstrap.BootstrapManager
import com.yy.myuko.feature.luaparser.lua4.DefaultLua4Host
import com.yy.myuko.feature.luaparser.lua4.Lua4Host
import com.yy.myuko.shared.data.resolve.BootstrapResolveSessionRenegotiator
import com.yy.myuko.shared.data.resolve.PlaybackResolveRepositoryImpl
import com.yy.myuko.shared.data.resolve.ResolveSessionRenegotiator
import com.yy.myuko.shared.data.resolve.api.ResolveApi
import com.yy.myuko.shared.data.resolve.hls.ServerPlaylistSourceFactory
import com.yy.myuko.shared.data.resolve.hls.createServerPlaylistSourceFactory
import com.yy.myuko.shared.domain.playback.PlaybackResolveRepository
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.HttpTimeout
import org.koin.dsl.module

/**
 * Resolve 数据层：接口、本地 HLS 清单工厂、4020 会话重建、仓库，以及解析脚本的宿主（HTTP/JSON/加密）。
 */
val resolveDataModule = module {
    single { ResolveApi(get()) }
    // A missing Context yields the unsupported factory, which makes resolve requests declare no
    // caps.
    single<ServerPlaylistSourceFactory> { createServerPlaylistSourceFactory(getOrNull<Context>()) }
    single<ResolveSessionRenegotiator> { BootstrapResolveSessionRenegotiator(getOrNull<BootstrapManager>()) }
    // Koin resolves the three get() calls by the types of the constructor's parameters.
    single<PlaybackResolveRepository> { PlaybackResolveRepositoryImpl(get(), get(), get()) }
    // Scripts fetch third-party pages: a plain client over the shared engine, without the app's
    // base URL, auth headers or envelope validation (a JSON page is not an ApiResponse).
    single<Lua4Host> {
        val client = HttpClient(get<HttpClientEngine>()) {
            // With expectSuccess off, non-2xx responses come back to the script as responses
            // instead of throwing.
            expectSuccess = false
            // The request and connect limits are both 15,000 ms. A page that is slower than this
            // fails with a timeout error.
            install(HttpTimeout) {
                requestTimeoutMillis = LUA_HTTP_TIMEOUT_MILLIS
                connectTimeoutMillis = LUA_HTTP_TIMEOUT_MILLIS
            }
        }
        DefaultLua4Host(client)
    }
}

private const val LUA_HTTP_TIMEOUT_MILLIS = 15_000L
