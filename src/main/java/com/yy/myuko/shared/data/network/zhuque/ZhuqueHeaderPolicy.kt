/*
 * Request attributes and defaults that steer the Zhuque transport: extension functions set and
 * read a bypass flag, classify idempotent requests, and build the Host header value from the
 * request URL.
 */
package com.yy.myuko.shared.data.network.zhuque

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpHeaders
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

internal val HttpRequestBuilder.isZhuqueIdempotent: Boolean
    // True for GET, HEAD, OPTIONS and TRACE, or for any other method whose idempotent attribute
    // holds true.
    get() = method in ZHUQUE_IDEMPOTENT_METHODS || attributes.getOrNull(ZhuqueIdempotentRequestKey) == true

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

/**
 * Headers handed to the native transport: the request's own headers without the hop-by-hop and
 * length headers the transport sets itself, plus Host from the URL and the body's content type.
 */
internal object ZhuqueHeaderPolicy {
    private val DROPPED = setOf(
        HttpHeaders.Host,
        HttpHeaders.Connection,
        "Keep-Alive",
        HttpHeaders.ProxyAuthenticate,
        HttpHeaders.ProxyAuthorization,
        HttpHeaders.TE,
        HttpHeaders.Trailer,
        HttpHeaders.TransferEncoding,
        HttpHeaders.Upgrade,
        HttpHeaders.ContentLength,
        HttpHeaders.ContentType,
    ).mapTo(mutableSetOf()) { it.lowercase() }

    fun filter(request: HttpRequestBuilder, contentType: String?): Map<String, List<String>> {
        val headers = LinkedHashMap<String, List<String>>()
        headers[HttpHeaders.Host] = listOf(resolveHostHeader(request))
        request.headers.entries().forEach { (name, values) ->
            if (name.lowercase() !in DROPPED) headers[name] = values
        }
        if (contentType != null) headers[HttpHeaders.ContentType] = listOf(contentType)
        return headers
    }
}
