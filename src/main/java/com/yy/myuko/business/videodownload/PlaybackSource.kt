/*
 * Describes where a completed download lives for playback: a single file or an HLS playlist with
 * its base directory, stored either plain or read through MediaCrypto.
 */
package com.yy.myuko.business.videodownload

import com.yy.myuko.feature.mediacrypto.MediaCrypto

import kotlinx.io.files.Path

sealed interface PlaybackSource {
    data class PlainFile(val path: Path) : PlaybackSource
    data class PlainHls(val playlistPath: Path, val baseDir: Path) : PlaybackSource
    data class EncryptedFile(val path: Path, val mediaCrypto: MediaCrypto) : PlaybackSource
    data class EncryptedHls(
        val playlistPath: Path,
        val baseDir: Path,
        val mediaCrypto: MediaCrypto,
    ) : PlaybackSource
}
