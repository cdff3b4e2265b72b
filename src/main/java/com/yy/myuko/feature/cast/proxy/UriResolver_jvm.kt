/*
 * Resolves a reference against a base URL with java.net.URI and returns the ASCII form, handling
 * references with empty paths separately. Malformed input throws URISyntaxException.
 */
package com.yy.myuko.feature.cast.proxy

import java.net.URI

private fun resolveEmptyPathReference(absolute: URI, relative: URI): String {
    // 空路径引用：保留基址路径，只按引用替换查询与片段。
    return buildString {
        append(absolute.toASCIIString().substringBefore('#').substringBefore('?'))
        if (relative.rawQuery != null) {
            append('?')
            append(relative.rawQuery)
        } else if (absolute.rawQuery != null) {
            append('?')
            append(absolute.rawQuery)
        }
        relative.rawFragment?.let {
            append('#')
            append(it)
        }
    }
}

/**
 * 解析引用并返回 ASCII 形式的 URI；toASCIIString 会把非 ASCII 字符编码为 `%XX`。
 */
internal fun resolveUriReference(baseUrl: String, reference: String): String {
    val absolute = URI(baseUrl)
    val relative = URI(reference)
    // 空路径引用单独处理，不交给 `URI.resolve`。
    if (relative.scheme == null && relative.rawAuthority == null && relative.rawPath.isEmpty()) {
        return resolveEmptyPathReference(absolute, relative)
    }
    // normalize collapses "." and ".." segments in the merged path.
    return absolute.resolve(relative).normalize().toASCIIString()
}
