/*
 * Turns a Playable into local cast media, or null for remote items; single files also get a name
 * and a MIME type guessed from their extension.
 */
package com.yy.myuko.shared.domain.cast

import com.yy.myuko.feature.videoplayer.player.Playable

fun Playable.toCastLocalMediaOrNull(): CastLocalMedia? = when (this) {
    is Playable.Local -> {
        // Drops a trailing .enc so encrypted files still map by their real extension, e.g.
        // clip.mp4.enc gives clip.mp4 and video/mp4; a blank result becomes video.
        val fileName = path.name.removeSuffix(".enc").ifBlank { "video" }
        CastLocalMedia.File(
            path = path,
            mediaCrypto = mediaCrypto,
            virtualPath = fileName,
            mimeType = inferLocalContainerMimeType(fileName),
        )
    }

    is Playable.LocalHls -> CastLocalMedia.Hls(
        playlistPath = playlistPath,
        mediaCrypto = mediaCrypto,
    )

    is Playable.Remote -> null
}

/**
 * Matching is case-sensitive, so CLIP.MP4 falls through to application/octet-stream.
 */
private fun inferLocalContainerMimeType(fileName: String): String {
    return when {
        fileName.endsWith(".mp4") || fileName.endsWith(".m4v") -> "video/mp4"
        fileName.endsWith(".mkv") -> "video/x-matroska"
        fileName.endsWith(".webm") -> "video/webm"
        fileName.endsWith(".mov") -> "video/quicktime"
        fileName.endsWith(".avi") -> "video/x-msvideo"
        fileName.endsWith(".flv") -> "video/x-flv"
        fileName.endsWith(".ts") -> "video/mp2t"
        fileName.endsWith(".mp3") -> "audio/mpeg"
        else -> "application/octet-stream"
    }
}
