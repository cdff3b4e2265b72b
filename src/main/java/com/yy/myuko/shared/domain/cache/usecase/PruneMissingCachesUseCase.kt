/*
 * Removes download records whose playback files are gone: each completed part from the DAO is
 * checked on disk, and each part lacking its directory or its protocol-specific anchor file is
 * purged through the download manager.
 */
package com.yy.myuko.shared.domain.cache.usecase

import com.yy.myuko.business.videodownload.VideoDownloadManager
import com.yy.myuko.business.videodownload.persistence.VideoDownloadDao
import com.yy.myuko.business.videodownload.persistence.VideoPartEntity
import kotlinx.io.files.SystemFileSystem

class PruneMissingCachesUseCase(
    private val dao: VideoDownloadDao,
    private val videoDownloadManager: VideoDownloadManager,
) {
    /**
     * Returns false as soon as the directory is missing; for unlisted protocol types the anchor is
     * the encrypted media file, e.g. mediaFileExt "mkv" gives video.mkv.enc and null gives
     * video.mp4.enc.
     */
    private fun isPlaybackAnchorPresent(entity: VideoPartEntity): Boolean {
        val dir = kotlinx.io.files.Path(entity.localPath)
        if (!SystemFileSystem.exists(dir)) return false
        // Pick the playback anchor file for the entity's protocol type;
        // if it is missing, the row gets pruned.
        val anchor = when (entity.protocolType) {
            "hls" -> kotlinx.io.files.Path(dir, "playlist.m3u8.enc")
            "legacy-hls" -> kotlinx.io.files.Path(dir, "hls.m3u8")
            "legacy-mp4" -> kotlinx.io.files.Path(dir, "video.mp4")
            else -> kotlinx.io.files.Path(
                dir,
                "video.${entity.mediaFileExt ?: "mp4"}.enc",
            )
        }
        return SystemFileSystem.exists(anchor)
    }

    suspend operator fun invoke() {
        dao.listCompletedParts().forEach { entity ->
            if (!isPlaybackAnchorPresent(entity)) {
                videoDownloadManager.purgeStaleRecord(entity.id)
            }
        }
    }
}
