/*
 * Builds SHA-256 hex fingerprints so a stored download can be matched against a freshly resolved
 * source. Each public function collects string parts, starting with a format tag and a protocol
 * tag. sourceFingerprint length-prefixes and hashes these parts. URLs pass through
 * canonicalResourceUrl first, so query tokens and credentials do not change the identity. Null
 * means there is too little to identify the source.
 */
package com.yy.myuko.business.videodownload.source

import com.yy.myuko.business.videodownload.protocol.M3u8Playlist
import com.yy.myuko.core.io.DigestAlgorithm
import com.yy.myuko.core.io.digest

import io.ktor.http.Url

import java.util.Locale

import kotlinx.io.bytestring.ByteString

/**
 * Builds a stable identity for the resolved media source.
 *
 * The protocol-specific tags are part of the fingerprint, so direct and HLS fingerprints
 * never match each other.
 */
fun directSourceFingerprint(
    finalUrl: String,
    contentType: String?,
    contentLength: Long?,
    etag: String?,
    lastModified: String?,
): String? {
    // An unknown, zero or negative length yields no fingerprint.
    val length = contentLength?.takeIf { it > 0 } ?: return null
    val entity = etag?.trim().orEmpty()
    val modified = lastModified?.trim().orEmpty()
    // Size alone is not enough; an entity tag or modification date is required.
    if (entity.isEmpty() && modified.isEmpty()) return null

    // Media-type parameters and case are dropped, e.g. "Video/MP4; charset=x" becomes "video/mp4".
    val media = contentType.orEmpty()
        .substringBefore(';')
        .trim()
        .lowercase(Locale.ROOT)
    return sourceFingerprint(
        listOf(
            "v1",
            "direct",
            canonicalResourceUrl(finalUrl),
            media,
            length.toString(),
            entity,
            modified,
        ),
    )
}

fun hlsSourceFingerprint(
    mediaPlaylistUrl: String,
    playlist: M3u8Playlist.Media,
): String? {
    if (playlist.segments.isEmpty()) return null
    // Any exception while building the parts, such as a URL that Url cannot parse, becomes null
    // rather than a failure.
    return runCatching {
        val parts = mutableListOf(
            "v1",
            "hls",
            canonicalResourceUrl(mediaPlaylistUrl),
            playlist.version.toString(),
            playlist.targetDuration.toString(),
            playlist.mediaSequence.toString(),
            playlist.segments.size.toString(),
        )
        playlist.segments.forEach { segment ->
            parts.add(segment.index.toString())
            parts.add(canonicalResourceUrl(segment.url))
            parts.add(segment.duration.toString())
            parts.add(segment.byteRange?.offset?.toString().orEmpty())
            parts.add(segment.byteRange?.length?.toString().orEmpty())
        }
        // The key count is written before the key entries, just as the segment count precedes the
        // segments.
        parts.add(playlist.keys.size.toString())
        playlist.keys.forEach { key ->
            parts.add(key.method)
            parts.add(canonicalResourceUrl(key.url))
            parts.add(key.iv.orEmpty())
            parts.add(key.segmentRange.first.toString())
            parts.add(key.segmentRange.last.toString())
        }
        sourceFingerprint(parts)
    }.getOrNull()
}

private fun sourceFingerprint(parts: List<String>): String {
    val identity = ByteString(
        buildString {
            parts.forEach { part ->
                append(part.encodeToByteArray().size)
                append(':')
                append(part)
            }
        }.encodeToByteArray(),
    )
    return digest(identity, DigestAlgorithm.SHA256).toLowercaseHex()
}

private fun ByteArray.toLowercaseHex(): String {
    val digits = "0123456789abcdef"
    return buildString(size * 2) {
        for (byte in this@toLowercaseHex) {
            // Masking maps signed bytes to 0..255, e.g. -1 becomes 255 and prints "ff".
            val value = byte.toInt() and 0xff
            append(digits[value ushr 4])
            append(digits[value and 0x0f])
        }
    }
}

/**
 * Reduces a URL to its lowercase scheme and host, a non-default port and the encoded path.
 * Credentials, query and fragment are not part of the result.
 */
private fun canonicalResourceUrl(value: String): String {
    val url = Url(value)
    // A host containing ':' is an IPv6 literal and gets brackets, unless already bracketed, so it
    // stays distinct from the port.
    val host = url.host.lowercase(Locale.ROOT).let { raw ->
        if (raw.contains(':') && !raw.startsWith('[')) "[$raw]" else raw
    }
    return buildString {
        append(url.protocol.name.lowercase(Locale.ROOT))
        append("://")
        append(host)
        if (url.port != url.protocol.defaultPort) {
            append(':')
            append(url.port)
        }
        append(url.encodedPath.ifEmpty { "/" })
    }
}
