/*
 * Prepares image requests made by a Ktor client. The plugin strips any URL fragment, sends a fixed
 * desktop browser User-Agent, and asks imageRefererFor for a Referer. imageRefererFor finds it by
 * host suffix in the private table.
 */
package com.yy.myuko.shared.presentation.util

import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders

/**
 * Keys are bare domains. Entries are tried in insertion order and the first match wins.
 */
private val imageRefererByHostSuffix = mapOf(
    "doubanio.com" to "https://movie.douban.com/",
    "douban.com" to "https://movie.douban.com/",
    "sinaimg.cn" to "https://weibo.com/",
    "hdslb.com" to "https://www.bilibili.com/",
)

val imageRequestHeadersPlugin: ClientPlugin<Unit> = createClientPlugin("ImageRequestHeaders") {
    onRequest { request, _ ->
        if (request.url.encodedFragment.isNotEmpty()) {
            request.url.encodedFragment = ""
        }
        request.header(
            HttpHeaders.UserAgent,
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/148.0.0.0 Safari/537.36"
        )
        // A host with no matching suffix gets no Referer header.
        imageRefererFor(request.url.host)?.let { referer ->
            request.header(HttpHeaders.Referrer, referer)
        }
    }
}

// Matches the host itself or any of its subdomains.
fun imageRefererFor(host: String): String? {
    val normalizedHost = host.lowercase()
    // For example, img3.doubanio.com ends with .doubanio.com and gets the movie.douban.com
    // referer, while fakedoubanio.com matches nothing because of the required dot.
    return imageRefererByHostSuffix.entries
        .firstOrNull { (suffix) -> normalizedHost == suffix || normalizedHost.endsWith(".$suffix") }
        ?.value
}
