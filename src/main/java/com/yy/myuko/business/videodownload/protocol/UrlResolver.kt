package com.yy.myuko.business.videodownload.protocol

/**
 * Resolves a possibly-relative [href] against the directory of [base]. Absolute http/https URLs
 * in [href] are returned as-is; root-relative hrefs (`/x`) and document-relative hrefs (`x`,
 * `./x`, `../x`) are joined with [base]'s directory.
 */
fun resolveUrl(base: String, href: String): String {
    // Absolute http/https hrefs skip every check below, so a base without a scheme is only
    // rejected for relative hrefs.
    if (href.startsWith("http://") || href.startsWith("https://")) return href
    val schemeIdx = base.indexOf("://")
    require(schemeIdx >= 0) { "base URL must have a scheme: $base" }
    // The path ends where the query or fragment begins, so a slash inside them is not a directory.
    val pathEnd = base.indexOfAny(charArrayOf('?', '#'), schemeIdx + 3).takeIf { it >= 0 } ?: base.length
    val pathStart = base.indexOf('/', schemeIdx + 3).takeIf { it in 0 until pathEnd } ?: pathEnd
    val origin = base.substring(0, pathStart)
    if (href.startsWith("/")) return origin + href
    val lastSlash = base.lastIndexOf('/', pathEnd - 1)
    // A base with no path resolves against its root.
    return if (lastSlash < pathStart) "$origin/$href" else base.substring(0, lastSlash + 1) + href
}
