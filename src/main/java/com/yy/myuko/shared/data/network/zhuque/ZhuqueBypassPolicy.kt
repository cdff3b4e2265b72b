/*
 * Decides whether a request skips the Zhuque transport: a set bypass attribute, a CONNECT method,
 * an Upgrade header or a matching encoded-path prefix all return true.
 */
package com.yy.myuko.shared.data.network.zhuque

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.encodedPath

internal class ZhuqueBypassPolicy(
    private val bypassPathPrefixes: Set<String> = DEFAULT_ZHUQUE_BYPASS_PATH_PREFIXES,
) {
    fun shouldBypass(request: HttpRequestBuilder): Boolean {
        if (request.isZhuqueBypassed()) return true
        if (request.method == HttpMethod("CONNECT") || request.headers[HttpHeaders.Upgrade] != null) {
            return true
        }

        val path = request.url.encodedPath
        // Plain prefix match, so "/api/v1/download" also matches "/api/v1/downloads".
        return bypassPathPrefixes.any { prefix -> path.startsWith(prefix) }
    }
}
