package com.yy.myuko.component.ktor

import io.ktor.client.HttpClientConfig

/**
 * Buckets the shared HttpClient applies its configurations in, in declaration order.
 */
enum class HttpClientConfigPriority {
    Routing,
    Standard,
}

/**
 * A configuration of the shared HttpClient, applied in the order of its [priority]. Declare it in
 * Koin (any qualifier) and the Ktor component picks it up when it builds the client.
 */
class PrioritizedHttpClientConfigDeclaration(
    val priority: HttpClientConfigPriority,
    val block: HttpClientConfig<*>.() -> Unit,
)
