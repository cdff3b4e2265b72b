package com.yy.myuko.business.videodownload.legacy

/**
 * The previous app's finished downloads, read once so [com.yy.myuko.shared.domain.download.usecase.LegacyImportUseCase]
 * can take them over.
 */
interface LegacyDownloadSource {
    suspend fun scan(): List<LegacyVideo>
}

/** A video the previous app downloaded, under its old id. */
data class LegacyVideo(
    val vid: Long,
    val videoName: String,
    val coverLocalPath: String?,
    val parts: List<LegacyPart>,
)

/**
 * One downloaded episode: [sourceType] is its play source, [dir] the folder holding `hls.m3u8`
 * and its segments ([LegacyKind.HLS]) or `video.mp4` ([LegacyKind.MP4]).
 */
data class LegacyPart(
    val sourceType: String,
    val partName: String,
    val dir: String,
    val kind: LegacyKind,
    val sizeBytes: Long,
    val hlsSegmentCount: Int,
)

enum class LegacyKind {
    HLS,
    MP4,
}
