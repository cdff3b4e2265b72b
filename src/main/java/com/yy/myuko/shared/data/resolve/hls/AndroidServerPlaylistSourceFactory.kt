package com.yy.myuko.shared.data.resolve.hls

import android.net.Uri
import arrow.core.Either
import com.yy.myuko.shared.data.resolve.model.ResolvePlaylistApiData
import java.io.File
import java.util.Locale
import java.util.UUID
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在 [directory] 下写 `<uuid>.m3u8`（VOD），返回其 file:// 地址；同一目录最多留 [maxFiles] 份。
 */
class AndroidServerPlaylistSourceFactory(
    private val directory: File,
    private val maxFiles: Int = 16,
) : ServerPlaylistSourceFactory {

    override fun isSupported(): Boolean = true

    override suspend fun create(playlist: ResolvePlaylistApiData): Either<Throwable, String> =
        withContext(Dispatchers.IO) {
            Either.catch {
                // Rejecting an empty list also protects toM3u8, whose segments.maxOf throws on an
                // empty list.
                require(playlist.segments.isNotEmpty()) { "playlist has no segments" }
                directory.mkdirs()
                // Pruning runs before the write and leaves maxFiles - 1 old files, so the new file
                // brings the count back to maxFiles.
                pruneOldFiles()
                val file = File(directory, "${UUID.randomUUID()}.m3u8")
                file.writeText(playlist.toM3u8())
                Uri.fromFile(file).toString()
            }
        }

    override suspend fun read(url: String): String? = withContext(Dispatchers.IO) {
        val path = Uri.parse(url).takeIf { it.scheme == "file" }?.path ?: return@withContext null
        val file = File(path)
        // Comparing canonical paths resolves `..` and symlinks before the check, and only direct
        // children of the directory pass.
        if (file.parentFile?.canonicalPath != directory.canonicalPath || !file.isFile) return@withContext null
        runCatching { file.readText() }.getOrNull()
    }

    private fun pruneOldFiles() {
        val files = directory.listFiles { f -> f.name.endsWith(".m3u8") }.orEmpty().sortedBy { it.lastModified() }
        // Oldest files go first. For example, with maxFiles 16 and 20 files, 20 - 16 + 1 = 5 are
        // deleted. With 10 files the count is -5, coerced to 0.
        files.take((files.size - maxFiles + 1).coerceAtLeast(0)).forEach { it.delete() }
    }
}

private fun ResolvePlaylistApiData.toM3u8(): String = buildString {
    // The target is at least the longest segment. A target of 6.0 with a 6.4 s segment gives 6.4,
    // which is rounded up to 7.
    val target = maxOf(targetDuration, segments.maxOf { it.duration })
    appendLine("#EXTM3U")
    appendLine("#EXT-X-VERSION:3")
    appendLine("#EXT-X-TARGETDURATION:${ceil(target).toInt()}")
    appendLine("#EXT-X-MEDIA-SEQUENCE:0")
    appendLine("#EXT-X-PLAYLIST-TYPE:VOD")
    // The IV is written unquoted, exactly as received, and is left out when null.
    key?.let { key ->
        append("#EXT-X-KEY:METHOD=${key.method},URI=\"${key.uri}\"")
        key.iv?.let { append(",IV=$it") }
        appendLine()
    }
    segments.forEach { segment ->
        appendLine("#EXTINF:${String.format(Locale.US, "%.3f", segment.duration)},")
        appendLine(segment.url)
    }
    appendLine("#EXT-X-ENDLIST")
}
