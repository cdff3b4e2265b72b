package com.yy.myuko.business.videodownload.legacy

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * The previous app kept each downloaded video in `files/download/<vid>/` with an `info.json`
 * ([LegacyDownloadInfo]) listing its episodes ([LegacyDownloadTask]); each episode folder holds
 * `hls.m3u8` with its segments or a single `video.mp4`. Episodes whose media is gone are skipped.
 */
class AndroidLegacyDownloadSource(
    private val context: Context,
) : LegacyDownloadSource {

    override suspend fun scan(): List<LegacyVideo> = withContext(Dispatchers.IO) {
        val root = File(context.filesDir, LEGACY_DIR)
        root.listFiles { file -> file.isDirectory }.orEmpty().mapNotNull { videoDir ->
            val infoFile = File(videoDir, INFO_FILE)
            if (!infoFile.isFile) return@mapNotNull null
            // A file that can't be read fails the scan (it is retried); one that doesn't decode is skipped.
            val text = infoFile.readText()
            val info = runCatching {
                json.decodeFromString(LegacyDownloadInfo.serializer(), text)
            }.getOrNull() ?: return@mapNotNull null
            val parts = info.tasks.mapNotNull { task -> task.toPart(File(videoDir, task.dir)) }
            if (parts.isEmpty()) return@mapNotNull null
            LegacyVideo(
                vid = info.vid,
                videoName = info.videoName,
                coverLocalPath = info.cover?.let { File(videoDir, it) }?.takeIf { it.isFile }?.absolutePath,
                parts = parts,
            )
        }
    }

    private fun LegacyDownloadTask.toPart(dir: File): LegacyPart? {
        val playlist = File(dir, "hls.m3u8")
        val video = File(dir, "video.mp4")
        return when {
            playlist.isFile -> LegacyPart(
                sourceType = sourceType,
                partName = partName,
                dir = dir.absolutePath,
                kind = LegacyKind.HLS,
                sizeBytes = dir.walkTopDown().filter { it.isFile }.sumOf { it.length() },
                hlsSegmentCount = playlist.readLines().count { it.isNotBlank() && !it.startsWith("#") },
            )
            video.isFile -> LegacyPart(sourceType, partName, dir.absolutePath, LegacyKind.MP4, video.length(), 0)
            else -> null
        }
    }

    private companion object {
        const val LEGACY_DIR = "download"
        const val INFO_FILE = "info.json"
        val json = Json { ignoreUnknownKeys = true }
    }
}

/** `info.json` of one video in the previous app's download folder. */
@Serializable
data class LegacyDownloadInfo(
    val vid: Long,
    val videoName: String = "",
    val cover: String? = null,
    val tasks: List<LegacyDownloadTask> = emptyList(),
)

/** One episode entry of [LegacyDownloadInfo]; [dir] is relative to the video's folder. */
@Serializable
data class LegacyDownloadTask(
    val sourceType: String,
    val partName: String,
    val dir: String,
)
