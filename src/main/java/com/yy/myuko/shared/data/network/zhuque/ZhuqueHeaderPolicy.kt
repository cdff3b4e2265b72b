/*
 * Request attributes and defaults that steer the Zhuque transport: extension functions set and
 * read a bypass flag, classify idempotent requests, and build the Host header value from the
 * request URL.
 */
package com.yy.myuko.shared.data.network.zhuque

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpMethod
import io.ktor.util.AttributeKey

private val BypassZhuqueTransportKey = AttributeKey<Boolean>("ZhuqueTransport.Bypass")
private val ZhuqueIdempotentRequestKey = AttributeKey<Boolean>("ZhuqueTransport.Idempotent")

private val ZHUQUE_IDEMPOTENT_METHODS = setOf(
    HttpMethod.Get,
    HttpMethod.Head,
    HttpMethod.Options,
    HttpMethod("TRACE"),
)

internal val DEFAULT_ZHUQUE_BYPASS_PATH_PREFIXES = setOf(
    "/api/v1/app/client/auth/bootstrap",
    "/api/v1/app/client/auth/oauth",
    "/api/v1/app/client/auth/callback",
    "/api/v1/download",
)

internal fun HttpRequestBuilder.bypassZhuqueTransport() {
    attributes.put(BypassZhuqueTransportKey, true)
}

internal fun HttpRequestBuilder.isZhuqueBypassed(): Boolean {
    return attributes.getOrNull(BypassZhuqueTransportKey) == true
}

internal fun HttpRequestBuilder.isZhuqueIdempotent(): Boolean {
    // True for GET, HEAD, OPTIONS and TRACE, or for any other method whose idempotent attribute
    // holds true.
    return method in ZHUQUE_IDEMPOTENT_METHODS || attributes.getOrNull(ZhuqueIdempotentRequestKey) == true
}

internal fun resolveHostHeader(requestBuilder: HttpRequestBuilder): String {
    val url = requestBuilder.url.build()
    // IPv6 literals must be bracketed in the Host header
    val host = url.host.let { value ->
        if (value.contains(':') && !value.startsWith('[')) {
            "[$value]"
        } else {
            value
        }
    }
    val port = url.specifiedPort
    // A port of 0 means none was given; https on 443 yields only the host, while port 8443 yields
    // "host:8443".
    return if (port == 0 || port == url.protocol.defaultPort) {
        host
    } else {
        "$host:$port"
    }
}
