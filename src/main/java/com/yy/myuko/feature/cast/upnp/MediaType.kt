package com.yy.myuko.feature.cast.upnp

/**
 * The MIME type a renderer is told for [url], from the extension of its path (query and fragment
 * dropped); unknown extensions are announced as MP4, the type renderers accept most widely.
 */
fun inferMediaType(url: String): String {
    val path = url.substringBefore('#').substringBefore('?').substringAfterLast('/').lowercase()
    return when (path.removeSuffix(".enc").substringAfterLast('.', "")) {
        "m3u8", "m3u" -> "application/vnd.apple.mpegurl"
        "ts" -> "video/mp2t"
        "mkv" -> "video/x-matroska"
        "webm" -> "video/webm"
        "mov" -> "video/quicktime"
        "avi" -> "video/x-msvideo"
        "flv" -> "video/x-flv"
        "mp3" -> "audio/mpeg"
        else -> "video/mp4"
    }
}
