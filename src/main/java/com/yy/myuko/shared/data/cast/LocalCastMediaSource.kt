/*
 * Serves cast media through a local proxy. A requested virtual path loses its query and fragment,
 * must stay relative, and is then mapped to a file whose resource opens the ranged response. A
 * single-file item answers only its own virtual path. An HLS item answers the playlist name and
 * any relative path beside the playlist, with the content type inferred from the name.
 */
package com.yy.myuko.shared.data.cast

import com.yy.myuko.feature.cast.proxy.LocalMediaRange
import com.yy.myuko.feature.cast.proxy.LocalMediaResponse
import com.yy.myuko.feature.cast.proxy.LocalMediaSource
import com.yy.myuko.shared.domain.cast.CastLocalMedia

import kotlinx.io.files.Path

private const val VirtualPlaylistName = "playlist.m3u8"

/**
 * Each open call resolves the path again, and returns null for any path it will not serve.
 */
fun CastLocalMedia.asProxySource(): LocalMediaSource = object : LocalMediaSource {
    override suspend fun open(virtualPath: String, range: LocalMediaRange?): LocalMediaResponse? =
        resolveResource(this@asProxySource, virtualPath)?.openResponse(range)
}

/**
 * The virtual path under which this media is served.
 */
fun CastLocalMedia.virtualPath(): String = when (this) {
    is CastLocalMedia.File -> virtualPath
    is CastLocalMedia.Hls -> VirtualPlaylistName
}

fun CastLocalMedia.mimeType(): String = when (this) {
    is CastLocalMedia.File -> mimeType
    is CastLocalMedia.Hls -> "application/vnd.apple.mpegurl"
}

private fun resolveResource(media: CastLocalMedia, virtualPath: String): LocalMediaResource? {
    // Drops the query and fragment, so `seg1.ts?x=1#t` resolves as `seg1.ts`.
    val clean = virtualPath.substringBefore('?').substringBefore('#')
    if (!clean.isSafeVirtualPath()) return null
    return when (media) {
        is CastLocalMedia.File -> if (clean == media.virtualPath) {
            LocalMediaResource(media.path, media.mediaCrypto, media.mimeType)
        } else null
        is CastLocalMedia.Hls -> {
            // Any other path is resolved against the playlist's directory, and a playlist path
            // without a parent yields null.
            val resourcePath = when (clean) {
                VirtualPlaylistName -> media.playlistPath
                else -> Path(media.playlistPath.parent ?: return null, clean)
            }
            LocalMediaResource(resourcePath, media.mediaCrypto, clean.inferLocalContentType())
        }
    }
}

private fun String.isSafeVirtualPath(): Boolean {
    // Rejects blank paths, paths rooted with either slash, and any colon.
    if (isBlank() || startsWith('/') || startsWith('\\') || contains(':')) return false
    // Splitting on both separators checks `a\..\b` like `a/../b`, so empty, `.` and `..` segments
    // fail in either form.
    val parts = split('/', '\\')
    return parts.all { it.isNotBlank() && it != "." && it != ".." }
}

private fun String.inferLocalContentType(): String {
    val name = removeSuffix(".enc") // `m.m3u8.enc` is still an HLS playlist: mime follows the plaintext name.
    // Names with no listed extension fall back to a generic binary type.
    return when {
        name.endsWith(".m3u8") -> "application/vnd.apple.mpegurl"
        name.endsWith(".ts") -> "video/mp2t"
        name.endsWith(".mp4") || name.endsWith(".m4v") -> "video/mp4"
        name.endsWith(".mkv") -> "video/x-matroska"
        name.endsWith(".webm") -> "video/webm"
        name.endsWith(".mov") -> "video/quicktime"
        name.endsWith(".avi") -> "video/x-msvideo"
        name.endsWith(".mp3") -> "audio/mpeg"
        else -> "application/octet-stream"
    }
}
