/*
 * Provides a single DownloadHttpClient wrapping a Ktor HttpClient with long timeouts and
 * expectSuccess off, so non-2xx responses come back to the caller instead of throwing.
 */
package com.yy.myuko.application.di

import com.yy.myuko.business.videodownload.DownloadHttpClient
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.HttpTimeoutConfig
import org.koin.dsl.module

val DownloadHttpClientModule =
    module {
        single {
            val client =
                HttpClient {
                    configureClient()
                }
            DownloadHttpClient(client)
        }
    }

private fun HttpClientConfig<*>.configureClient() {
    install(HttpTimeout) {
        configureTimeouts()
    }
    expectSuccess = false
}

private fun HttpTimeoutConfig.configureTimeouts() {
    // 30 minutes
    requestTimeoutMillis = 30L * 60 * 1000
    // Connecting may take up to 30,000 ms, and a socket may stay idle for up to 60,000 ms, both
    // far below the 1,800,000 ms cap on the whole request.
    connectTimeoutMillis = 30L * 1000
    socketTimeoutMillis = 60L * 1000
}
