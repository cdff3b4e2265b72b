package com.yy.myuko.business.videodownload

import com.yy.myuko.business.videodownload.persistence.VideoPartEntity
import com.yy.myuko.business.videodownload.source.ResolvedSource
import com.yy.myuko.business.videodownload.source.SourceResolver

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

private val VIDEO_EXTENSIONS = setOf(
    "mp4", "webm", "mkv", "flv", "avi", "mov", "ts", "m3u8",
)

private fun ByteArray.hasVideoMagic(): Boolean {
    // The text is trimmed, so whitespace before the #EXTM3U tag still matches.
    if (decodeToString().trim().startsWith("#EXTM3U")) return true // M3U8
    // ftyp starts at offset 4, after the 4-byte box size.
    if (matchesAscii(4, "ftyp")) return true // MP4/MOV/M4V
    if (matchesAscii(4, "styp")) return true // fMP4/DASH segments
    if (matchesBytes(0, 0x1A, 0x45, 0xDF, 0xA3)) return true // MKV/WebM (EBML)
    if (matchesAscii(0, "FLV")) return true // FLV
    if (matchesAscii(0, "RIFF") && matchesAscii(8, "AVI ")) return true // AVI
    if (isNotEmpty() && (this[0] == 0x47.toByte())) return true // MPEG-TS
    return false
}

private fun ByteArray.matchesAscii(offset: Int, prefix: String): Boolean {
    // A head shorter than offset plus prefix returns false instead of throwing.
    if (offset + prefix.length > size) return false
    return prefix.indices.all { this[offset + it] == prefix[it].code.toByte() }
}

private fun ByteArray.matchesBytes(offset: Int, vararg prefix: Int): Boolean {
    if (offset + prefix.size > size) return false
    // Each Int is narrowed with toByte, so values above 0x7F such as 0xDF compare correctly
    // against signed bytes.
    return prefix.indices.all { this[offset + it] == prefix[it].toByte() }
}

/**
 * 根据 magic bytes 和 HTTP 响应头判断 URL 是否为视频。
 * 优先级：magic bytes → Content-Type → URL 扩展名。
 *
 * @param headBytes 响应体前几个字节（足够判断 magic）
 * @param contentType HTTP Content-Type 响应头（可空）
 * @param url 完整 URL 字符串
 */
fun looksLikeVideo(headBytes: ByteArray, contentType: String?, url: String): Boolean {
    if (headBytes.hasVideoMagic()) return true

    val ct = contentType?.lowercase().orEmpty()
    // Lowercased first, so "mpegurl" matches both application/vnd.apple.mpegurl and
    // audio/x-mpegurl.
    if (ct.startsWith("video/") || ct.contains("mpegurl")) return true

    val path = url.substringBefore("?").substringBefore("#").substringAfterLast("/")
    // A name without a dot gives an empty extension, which is not in the set.
    val ext = if (path.contains(".")) path.substringAfterLast(".").lowercase() else ""
    return ext in VIDEO_EXTENSIONS
}

/**
 * sourceUrl 非空时直接用已保存的 URL 和 headers 短路返回，否则交给 resolver.resolve。
 */
suspend fun resolveOrShortCircuit(
    entity: VideoPartEntity,
    resolver: SourceResolver,
): ResolvedSource {
    if (entity.sourceUrl.isNotBlank()) {
        // A null headersJson yields no headers; malformed JSON makes decodeFromString throw.
        val headers = entity.headersJson?.let {
            Json.decodeFromString(
                MapSerializer(
                    String.serializer(), String.serializer(),
                ),
                it,
            )
        } ?: emptyMap()
        return ResolvedSource(entity.sourceUrl, headers)
    }
    // A blank sourceUrl, including whitespace only, falls through to the resolver.
    return resolver.resolve(entity.vid, entity.playerCode, entity.episodeNum)
}
