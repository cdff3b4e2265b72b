package com.yy.myuko.feature.cast.proxy

import io.ktor.http.HttpStatusCode

/**
 * Local media the proxy serves by virtual path ([open] gives null for a path it does not have).
 */
interface LocalMediaSource {
    suspend fun open(virtualPath: String, range: LocalMediaRange?): LocalMediaResponse?
}

/** A byte range from [start] to [endInclusive] (open-ended when null). */
data class LocalMediaRange(
    val start: Long,
    val endInclusive: Long? = null,
)

/** Answer to a request whose header block is larger than the proxy reads. */
internal val requestHeaderFieldsTooLargeStatus = HttpStatusCode(431, "Request Header Fields Too Large")

/** Request headers the proxy sets itself and never forwards from a registration (lower case). */
internal val proxyControlledRequestHeaders = setOf(
    "host", "range", "accept-encoding", "connection", "keep-alive", "proxy-connection",
    "proxy-authorization", "te", "trailer", "transfer-encoding", "upgrade", "content-length",
)

/**
 * Request headers that may follow a redirect to another origin (lower case); all others (cookies,
 * authorization, custom tokens) go only to the registered origins.
 */
internal val crossOriginRequestHeaders = setOf(
    "user-agent", "accept", "accept-language", "referer", "origin",
)
