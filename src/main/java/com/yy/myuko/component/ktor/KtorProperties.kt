package com.yy.myuko.component.ktor

import com.yy.myuko.component.koin.KoinPropInstance
import kotlinx.serialization.Serializable

/**
 * Settings of the shared HttpClient, read from the "ktor.*" properties.
 */
@Serializable
@KoinPropInstance(preKey = "ktor")
data class KtorProperties(
    val client: ClientConfig = ClientConfig(),
) {
    @Serializable
    data class ClientConfig(
        val request: RequestConfig = RequestConfig(),
        val timeout: TimeoutConfig = TimeoutConfig(),
        val contentNegotiation: ContentNegotiationConfig = ContentNegotiationConfig(),
    )

    /**
     * [url] is the base URL relative request paths resolve against (`ktor.client.request.url`);
     * blank means none.
     */
    @Serializable
    data class RequestConfig(
        val url: String = "",
    )

    @Serializable
    data class TimeoutConfig(
        val requestTimeoutMillis: Long = 30_000L,
        val connectTimeoutMillis: Long = 15_000L,
        val socketTimeoutMillis: Long = 30_000L,
    )

    @Serializable
    data class ContentNegotiationConfig(
        val json: JsonConfig = JsonConfig(),
    )

    @Serializable
    data class JsonConfig(
        val ignoreUnknownKeys: Boolean = true,
        val coerceInputValues: Boolean = false,
        val encodeDefaults: Boolean = false,
    )
}
