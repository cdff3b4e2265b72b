/*
 * Defines the contract for turning a server playlist into a playable local address and reading it
 * back. It also provides a fallback that supports nothing, and a parser for m3u8 text. The parser
 * treats every non-tag line as a segment URL, in order, and takes the attributes of the first
 * EXT-X-KEY line. parseAttributes splits a tag's attribute list into name/value pairs and keeps
 * commas inside quoted values.
 */
package com.yy.myuko.shared.data.resolve.hls

import arrow.core.Either
import com.yy.myuko.shared.data.resolve.model.ResolvePlaylistApiData

/**
 * 把服务端 v2 清单落成一份本地 HLS 播放列表，返回播放器可打开的地址。
 */
interface ServerPlaylistSourceFactory {
    /** 本设备能否生成本地清单；不能时 resolve 请求不声明 caps。 */
    fun isSupported(): Boolean

    /** 生成本地播放列表，返回它的地址。 */
    suspend fun create(playlist: ResolvePlaylistApiData): Either<Throwable, String>

    /** 读回 [create] 生成的播放列表文本；不是本工厂生成的地址返回 null。 */
    suspend fun read(url: String): String?
}

/** 无法落地文件时的工厂：不声明能力，也不生成清单。 */
object UnsupportedServerPlaylistSourceFactory : ServerPlaylistSourceFactory {
    override fun isSupported(): Boolean = false

    /**
     * Failure is returned as Left and never thrown.
     */
    override suspend fun create(playlist: ResolvePlaylistApiData): Either<Throwable, String> =
        Either.Left(UnsupportedOperationException("server playlist unsupported"))

    override suspend fun read(url: String): String? = null
}

/** 播放列表里的分片地址与 EXT-X-KEY 信息。 */
data class ServerPlaylistAddresses(
    val segments: List<String>,
    val keyUri: String?,
    val keyMethod: String?,
    val keyIv: String?,
)

/**
 * 从 m3u8 文本取分片地址与第一条 EXT-X-KEY；不是 m3u8（缺 #EXTM3U）返回 null。
 */
fun parseServerPlaylistAddresses(content: String): ServerPlaylistAddresses? {
    /**
     * Lines are trimmed and blank ones dropped, so leading blank lines or indentation do not fail
     * the #EXTM3U check.
     */
    val lines = content.lineSequence().map { it.trim() }.filter { it.isNotEmpty() }.toList()
    if (lines.firstOrNull() != "#EXTM3U") return null
    var keyUri: String? = null
    var keyMethod: String? = null
    var keyIv: String? = null
    val segments = mutableListOf<String>()
    for (line in lines) {
        when {
            // The guard only closes once METHOD has been read. A key line without METHOD therefore
            // lets a later key line replace its URI and IV.
            line.startsWith("#EXT-X-KEY:") && keyMethod == null -> {
                val attributes = parseAttributes(line.removePrefix("#EXT-X-KEY:"))
                keyMethod = attributes["METHOD"]
                keyUri = attributes["URI"]
                keyIv = attributes["IV"]
            }
            // Other tags, and key lines after the first one, are skipped.
            line.startsWith("#") -> Unit
            else -> segments += line
        }
    }
    return ServerPlaylistAddresses(segments, keyUri, keyMethod, keyIv)
}

/** `A=B,C="D,E"` → {A=B, C=D,E}. */
private fun parseAttributes(text: String): Map<String, String> {
    val result = mutableMapOf<String, String>()
    var index = 0
    while (index < text.length) {
        // Text after the last `=` is dropped.
        val eq = text.indexOf('=', index).takeIf { it >= 0 } ?: break
        val name = text.substring(index, eq).trim()
        var cursor = eq + 1
        val value: String
        if (cursor < text.length && text[cursor] == '"') {
            // An unterminated quote takes the rest of the text as the value.
            val close = text.indexOf('"', cursor + 1).takeIf { it >= 0 } ?: text.length
            value = text.substring(cursor + 1, close)
            cursor = close + 1
        } else {
            val comma = text.indexOf(',', cursor).takeIf { it >= 0 } ?: text.length
            value = text.substring(cursor, comma)
            cursor = comma
        }
        result[name] = value
        // Moves past the next comma. For example, `METHOD=AES-128,URI="k,1",IV=0x1` gives
        // METHOD=AES-128, URI=k,1 and IV=0x1.
        index = text.indexOf(',', cursor).takeIf { it >= 0 }?.plus(1) ?: text.length
    }
    return result
}
