/*
 * Rewrites every media reference in an HLS playlist, against either a network URL or a local
 * virtual root. Bare non-comment lines are treated as URIs, and lines starting with a listed tag
 * get each non-empty URI="..." attribute replaced. Blank lines, comments and other tags pass
 * through unchanged. Local references are normalized segment by segment and rejected with
 * IllegalArgumentException if they name a network address or leave the root.
 */
package com.yy.myuko.feature.cast.proxy

/** 需要改写其 URI 属性的标签。 */
private val URI_ATTRIBUTE_TAGS = listOf(
    "#EXT-X-KEY",
    "#EXT-X-SESSION-KEY",
    "#EXT-X-MAP",
    "#EXT-X-MEDIA",
    "#EXT-X-I-FRAME-STREAM-INF",
    "#EXT-X-PART",
    "#EXT-X-PRELOAD-HINT",
    "#EXT-X-RENDITION-REPORT",
)
/**
 * Case-insensitive, so uri="..." also matches, and the group captures the raw value without its
 * quotes.
 */
private val URI_ATTRIBUTE_REGEX = Regex("""URI="([^"]*)"""", RegexOption.IGNORE_CASE)

fun absolutizeMediaUrl(baseUrl: String, ref: String): String = resolveUriReference(baseUrl, ref)

fun isM3u8Content(body: String): Boolean = body.trimStart().startsWith("#EXTM3U")

/**
 * 将网络清单中的引用解析为绝对地址，再交给 [rewriteUrl] 改写。
 */
fun rewriteM3u8(
    playlistUrl: String,
    body: String,
    rewriteUrl: (String) -> String,
): String =
    body.lineSequence().joinToString("\n") { line ->
        val trimmed = line.trim()
        if (trimmed.isEmpty()) return@joinToString line

        // A non-blank line without # is a segment or variant URI, resolved against the playlist
        // URL before the callback sees it.
        if (!trimmed.startsWith("#")) {
            return@joinToString rewriteUrl(absolutizeMediaUrl(playlistUrl, trimmed))
        }

        if (URI_ATTRIBUTE_TAGS.any {
                trimmed.startsWith("$it:") || trimmed.equals(it, ignoreCase = true)
            }
        ) {
            return@joinToString URI_ATTRIBUTE_REGEX.replace(line) { match ->
                val value = match.groupValues[1]
                // An empty URI attribute is left as written rather than resolved.
                if (value.isEmpty()) match.value else {
                    """URI="${rewriteUrl(absolutizeMediaUrl(playlistUrl, value))}""""
                }
            }
        }

        line
    }

/**
 * 将本地清单中的引用解析到根目录内，再交给 [rewritePath] 改写。
 */
internal fun rewriteLocalM3u8(
    rootDirectory: String,
    playlistPath: String,
    body: String,
    rewritePath: (String) -> String,
): String =
    body.lineSequence().joinToString("\n") { line ->
        val trimmed = line.trim()
        if (trimmed.isEmpty()) return@joinToString line

        if (!trimmed.startsWith("#")) {
            // Exceptions from resolveLocalMediaPath are not caught here, so one bad reference
            // aborts the whole rewrite.
            val path = resolveLocalMediaPath(rootDirectory, playlistPath, trimmed)
            return@joinToString rewritePath(path)
        }

        if (URI_ATTRIBUTE_TAGS.any {
                trimmed.startsWith("$it:") || trimmed.equals(it, ignoreCase = true)
            }
        ) {
            return@joinToString URI_ATTRIBUTE_REGEX.replace(line) { match ->
                val value = match.groupValues[1]
                if (value.isEmpty()) match.value else {
                    val path = resolveLocalMediaPath(rootDirectory, playlistPath, value)
                    """URI="${rewritePath(path)}""""
                }
            }
        }

        line
    }

/**
 * 将 m3u8 引用解析为仍位于 [rootDirectory] 下的路径。
 *
 * 相对引用基于清单目录，以 `/` 开头的引用基于 [rootDirectory]；不允许网络地址。
 */
internal fun resolveLocalMediaPath(
    rootDirectory: String,
    playlistPath: String,
    reference: String,
): String {
    require(reference.isNotEmpty()) { "本地清单引用不能为空" }

    // The fragment is dropped and the query kept: "a/b.ts?x=1#t" gives referencePath "a/b.ts" and
    // query "?x=1".
    val noFragment = reference.substringBefore('#')
    val queryIndex = noFragment.indexOf('?')
    val referencePath = if (queryIndex < 0) noFragment else noFragment.substring(0, queryIndex)
    val query = if (queryIndex < 0) "" else noFragment.substring(queryIndex)
    val playlistBase = playlistPath.substringBefore('?').substringBefore('#')
    // A reference with only a query or fragment points at the playlist itself, e.g. "?v=2" with
    // "root/list.m3u8" gives "root/list.m3u8?v=2".
    if (referencePath.isEmpty()) return playlistBase + query

    require(!referencePath.contains("://") && !referencePath.startsWith("//")) { "本地清单不允许引用网络地址" }

    val root = rootDirectory.trim('/').split('/').filter { it.isNotEmpty() }
    val base = if (referencePath.startsWith("/")) {
        root
    } else {
        // dropLast(1) removes the playlist file name, leaving its directory segments.
        playlistBase.split('/').dropLast(1).filter { it.isNotEmpty() }
    }
    val resolved = mutableListOf<String>().apply { addAll(base) }
    referencePath.trimStart('/').split('/').forEach {
        when (it) {
            "", "." -> Unit
            ".." -> {
                require(resolved.size > root.size) { "本地清单引用越过虚拟根目录" }
                resolved.removeAt(resolved.lastIndex)
            }
            else -> resolved.add(it)
        }
    }
    // Relative bases come from the playlist path, so this confirms the result still begins with
    // the root segments; root "media", playlist "other/x.m3u8" and reference "a.ts" give [other,
    // a.ts] and fail.
    require(resolved.take(root.size) == root) { "本地清单引用越过虚拟根目录" }
    // The result has no leading slash.
    return resolved.joinToString("/") + query
}
