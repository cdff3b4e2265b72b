/*
 * Downloads an HLS stream into a local directory, storing every key, segment and the playlist
 * through MediaCrypto's encrypting sink. downloadHls resolves a media playlist (from the context
 * or via inspectSource), writes each key file, then fetches the segments in order through
 * downloadSegmentWithRetry and downloadBytes. Finally it rewrites the playlist to point at the
 * local file names and persists it. Resume reuses the earlier segments only when their files still
 * exist and their plaintext sizes add up to the checkpoint byte count. The mutable header map is
 * shared by all requests, so a Cookie taken from Set-Cookie while fetching playlists is also sent
 * for keys and segments.
 */
package com.yy.myuko.business.videodownload.protocol

import com.yy.myuko.core.platform.thisLogger
import com.yy.myuko.feature.mediacrypto.MediaCrypto
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.readRawBytes
import io.ktor.client.statement.request
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.io.buffered
import kotlinx.io.files.Path
import kotlinx.io.files.SystemFileSystem

/**
 * 判定 [requested] 的 Range 请求是否被服务器钳制到资源末尾：
 * 响应 Content-Range 的起点 == 请求起点，末字节 == 资源末字节，且 [contentLength] == 该区间长度。
 */
fun isRangeClampedToEof(requested: ByteRange, contentLength: Long, contentRange: String?): Boolean {
    // Parses a header of the form "bytes first-last/total"; for example, a request at offset 1000
    // answered with 200 bytes and "bytes 1000-1199/1200" returns true. A total of "*" or any
    // non-numeric part returns false.
    val spec = contentRange?.trim()?.removePrefix("bytes")?.trim() ?: return false
    // A slash at index 0 or no slash at all means there is no range part, so the header is
    // rejected.
    val slash = spec.indexOf('/'); if (slash <= 0) return false
    val total = spec.substring(slash + 1).trim().toLongOrNull() ?: return false
    val range = spec.substring(0, slash)
    val dash = range.indexOf('-'); if (dash <= 0) return false
    val first = range.substring(0, dash).trim().toLongOrNull() ?: return false
    val last = range.substring(dash + 1).trim().toLongOrNull() ?: return false
    return first == requested.offset && last == total - 1 && contentLength == last - first + 1
}

/**
 * 规范化非标准的 EXT-X-KEY 密钥：
 * AES-128 下若密钥为 32 个 ASCII 十六进制字符，取其前 16 字节作为密钥；否则原样返回。
 */
private fun normalizeNonStandardHlsKey(method: String, keyBytes: ByteArray): ByteArray {
    // Only the first 16 raw bytes are kept; the hex text is not decoded. A single non-hex byte
    // leaves the 32-byte key unchanged.
    if (method.equals("AES-128", ignoreCase = true) && keyBytes.size == 32) {
        for (b in keyBytes) {
            if (!isAsciiHexDigit(b)) return keyBytes
        }
        return keyBytes.copyOf(16)
    }
    return keyBytes
}

private fun isAsciiHexDigit(b: Byte): Boolean {
    // Negative bytes become large char values that fall outside every range, so they count as
    // non-hex.
    val c = b.toInt().toChar()
    return c in '0'..'9' || c in 'a'..'f' || c in 'A'..'F'
}

/**
 * HLS (m3u8) 处理器。
 * 主播放列表场景：优先选带宽最高的 variant。
 */
class HlsDownloadHandler(
    private val client: HttpClient,
    private val mediaCrypto: MediaCrypto,
) : ProtocolHandler {

    private val logger = thisLogger()

    private companion object {
        // This is the total number of attempts, not extra retries after the first one.
        private const val SEGMENT_RETRY_COUNT = 3
    }

    override suspend fun detect(probe: ContentProbe): Boolean {
        // A stream matches either by its leading "#EXTM3U" tag or by a URL path ending in ".m3u8"
        // after the query and fragment are stripped. For example, "…/index.m3u8?t=1" gives
        // "index.m3u8".
        if (probe.headBytes.decodeToString().trim().startsWith("#EXTM3U")) return true
        val path = probe.finalUrl.substringBefore("?").substringBefore("#")
        val segment = path.substringAfterLast("/")
        return segment.endsWith(".m3u8")
    }

    override suspend fun download(
        context: DownloadContext,
        onProgress: suspend (DownloadProgress) -> Unit,
    ): DownloadResult = try {
        downloadHls(context, onProgress)
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        DownloadResult.Failed(error = error, resumable = true)
    }

    private suspend fun downloadHls(
        context: DownloadContext,
        onProgress: suspend (DownloadProgress) -> Unit,
    ): DownloadResult {
        // The copy lets fetchM3u8 add a Cookie entry without changing the context's map. When
        // hlsSource is already set, no playlist is fetched here, so no cookie is added.
        val requestHeaders = context.headers.toMutableMap()
        val inspection = context.hlsSource ?: inspectSource(context.probe.finalUrl, requestHeaders)
        val mediaPlaylist = inspection.playlist
        if (mediaPlaylist.segments.isEmpty()) {
            return DownloadResult.Failed(
                IllegalStateException("HLS media playlist has no segments: ${inspection.mediaPlaylistUrl}"),
                resumable = false,
            )
        }
        val keyFileNames = mutableMapOf<Int, String>()
        // Keys are downloaded again on every run, including resumed ones. The file name comes from
        // the key's position in the playlist's key list.
        mediaPlaylist.keys.forEachIndexed { index, keyInfo ->
            val keyFile = "key_$index.bin.enc"
            val keyTarget = Path(context.localDir, keyFile)
            downloadAndEncrypt(client, keyInfo.url, requestHeaders, keyTarget, transform = { raw ->
                normalizeNonStandardHlsKey(keyInfo.method, raw)
            })
            keyFileNames[index] = keyFile
        }

        val segments = mediaPlaylist.segments
        val totalSegments = segments.size
        // Clamps the checkpoint to the segment count; for example, 15 with 10 segments becomes 10.
        val resumeStart = context.hlsResumeSegmentIndex.coerceIn(0, totalSegments)
        var existingBytes = 0L
        // all() stops at the first missing or too-small file, so existingBytes can be a partial
        // sum; the checkpoint is then rejected anyway. Example: three files of 1016 bytes each
        // give 3000.
        val existingSegmentsValid = segments.take(resumeStart).all { segment ->
            val file = Path(context.localDir, "segment_${segment.index}.ts.enc")
            val metadata = SystemFileSystem.metadataOrNull(file)
            if (metadata == null || !metadata.isRegularFile || metadata.size <= 16L) {
                false
            } else {
                // 已有分片的明文大小按加密文件大小减 16 字节计算
                existingBytes += metadata.size - 16L
                true
            }
        }
        // If either check fails, the download restarts from segment 0 and the byte count is reset.
        val checkpointReusable = existingSegmentsValid && existingBytes == context.checkpointDownloadedBytes
        val startIndex = if (checkpointReusable) resumeStart else 0
        var downloadedBytes = if (checkpointReusable) context.checkpointDownloadedBytes else 0L
        val failedSegmentIndexes = mutableListOf<Int>()
        // Reused segments are added back so that the rewritten playlist still lists them.
        val accepted = segments.take(startIndex).toMutableList()
        segments.forEach { segment ->
            if (segment.index < startIndex) return@forEach
            // Checks for cancellation before each segment.
            coroutineContext.ensureActive()
            val segmentTarget = Path(context.localDir, "segment_${segment.index}.ts.enc")
            val segmentBytes = downloadSegmentWithRetry(
                segment = segment,
                targetFile = segmentTarget,
                headers = requestHeaders,
                skippable = canSkipSegment(mediaPlaylist, segment),
            )
            when (segmentBytes) {
                SegmentDownloadResult.Skipped -> {
                    // A skipped segment stays out of accepted, so the local playlist omits it; its
                    // index is reported in Success.
                    failedSegmentIndexes.add(segment.index)
                }
                is SegmentDownloadResult.Downloaded -> {
                    accepted.add(segment)
                    downloadedBytes += segmentBytes.bytes
                }
            }
            // The total is null because the byte size is unknown in advance. The position counts
            // skipped segments too.
            onProgress(
                DownloadProgress(
                    downloadedBytes,
                    null,
                    segment.index + 1,
                    totalSegments,
                ),
            )
        }

        val localPlaylist = mediaPlaylist.copy(segments = accepted)
        val rewritten = M3u8Parser.rewriteToLocal(localPlaylist) { resource ->
            when (resource) {
                is ResourceRef.TsSegment -> "segment_${resource.segment.index}.ts.enc"
                is ResourceRef.Key -> {
                    // copy only replaces the segments, so this key list matches the one used to
                    // name the key files.
                    val keyIndex = localPlaylist.keys.indexOf(resource.keyInfo)
                    keyFileNames[keyIndex] ?: "key_$keyIndex.bin.enc"
                }
                is ResourceRef.SubPlaylist -> "variant_${resource.variant.bandwidth}.m3u8"
            }
        }
        val persistedPlaylistPath = Path(context.localDir, "playlist.m3u8.enc")
        // use closes the sink, which finishes the encrypted write before the existence check
        // below.
        mediaCrypto.encryptingSink(persistedPlaylistPath).buffered().use {
            it.write(rewritten.encodeToByteArray())
        }
        if (!SystemFileSystem.exists(persistedPlaylistPath)) {
            return DownloadResult.Failed(
                IllegalStateException("HLS playlist was not persisted: $persistedPlaylistPath"),
                resumable = false,
            )
        }
        // totalBytes is the plaintext size of the segments only (reused plus new); key and
        // playlist bytes are not counted.
        return DownloadResult.Success(
            protocolType = "hls",
            mediaFileExt = null,
            totalBytes = downloadedBytes,
            skippedSegmentIndices = failedSegmentIndexes,
        )
    }

    private suspend fun downloadSegmentWithRetry(
        segment: Segment,
        targetFile: Path,
        headers: Map<String, String>,
        skippable: Boolean,
    ): SegmentDownloadResult {
        var attempt = 0
        var lastFailure: Exception? = null
        var segmentBytes: ByteArray? = null
        // attempt grows only on failure. A success breaks out with segmentBytes set.
        while (attempt < SEGMENT_RETRY_COUNT) {
            coroutineContext.ensureActive()
            try {
                segmentBytes = downloadBytes(client, segment.url, headers, segment.byteRange)
                break
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                attempt += 1
                lastFailure = error
                logger.w(error) { "HLS segment download failed index=${segment.index} attempt=$attempt/$SEGMENT_RETRY_COUNT url=${segment.url}" }
            }
        }
        if (segmentBytes == null) {
            val cause = lastFailure
                ?: IllegalStateException("HLS segment download exhausted without an error: index=${segment.index}")
            // A segment that cannot be skipped aborts the whole download. The exception is turned
            // into a resumable Failed in download.
            if (!skippable) throw cause
            logger.w(cause) { "HLS segment skipped after retries exhausted index=${segment.index} url=${segment.url}" }
            // Removes any file left from an earlier run so that it is not taken for a valid
            // segment on resume.
            SystemFileSystem.delete(targetFile, mustExist = false)
            return SegmentDownloadResult.Skipped
        }
        mediaCrypto.encryptingSink(targetFile).buffered().use { it.write(segmentBytes) }
        // Reports the plaintext size, which the resume check rebuilds from the encrypted size
        // minus 16.
        return SegmentDownloadResult.Downloaded(segmentBytes.size.toLong())
    }

    private fun canSkipSegment(playlist: M3u8Playlist.Media, segment: Segment): Boolean {
        // A segment with no covering key can be skipped. Under a key it can be skipped only for
        // method NONE, or AES-128 with an explicit IV; any other method, or AES-128 without an IV,
        // makes it mandatory.
        val keyInfo = playlist.keys.firstOrNull { segment.index in it.segmentRange } ?: return true
        return keyInfo.method.equals("NONE", ignoreCase = true) ||
            keyInfo.method.equals("AES-128", ignoreCase = true) && keyInfo.iv != null
    }

    private suspend fun downloadAndEncrypt(
        client: HttpClient,
        url: String,
        headers: Map<String, String>,
        target: Path,
        range: ByteRange? = null,
        transform: (ByteArray) -> ByteArray = { it },
    ): Long {
        val raw = downloadBytes(client, url, headers, range)
        val output = transform(raw)
        mediaCrypto.encryptingSink(target).buffered().use { it.write(output) }
        // Returns the size before the transform, not the size written.
        return raw.size.toLong()
    }

    private suspend fun downloadBytes(
        client: HttpClient,
        url: String,
        headers: Map<String, String>,
        range: ByteRange?,
    ): ByteArray {
        val response = client.get(url) {
            headers.forEach { (name, value) -> header(name, value) }
            if (range != null) {
                // The end is inclusive; for example, offset 1000 with length 500 gives
                // "bytes=1000-1499".
                header("Range", "bytes=${range.offset}-${range.offset + range.length - 1}")
            }
        }
        // A ranged request must get exactly 206. A 200 carrying the full body is rejected.
        if (range != null && response.status != HttpStatusCode.PartialContent) {
            throw IllegalStateException(
                "range download failed status=${response.status.value} " +
                    "range=${range.offset}-${range.offset + range.length - 1} url=$url",
            )
        }
        if (range == null && !response.status.isSuccess()) {
            throw IllegalStateException("download failed status=${response.status.value} url=$url")
        }
        val bytes = response.readRawBytes()
        // An empty body is an error even when the status is a success.
        if (bytes.isEmpty()) {
            throw IllegalStateException("empty body downloaded from $url")
        }
        // A short body is accepted only when isRangeClampedToEof confirms that the server cut the
        // range at the end of the resource.
        if (range != null && bytes.size.toLong() != range.length) {
            val contentRange = response.headers["Content-Range"]
            if (!isRangeClampedToEof(range, bytes.size.toLong(), contentRange)) {
                throw IllegalStateException(
                    "range download size mismatch expected=${range.length} actual=${bytes.size} " +
                        "contentRange=$contentRange url=$url",
                )
            }
        }
        return bytes
    }

    private suspend fun fetchM3u8(
        client: HttpClient,
        url: String,
        headers: MutableMap<String, String>,
    ): Pair<String, String> {
        val response = client.get(url) {
            headers.forEach { (name, value) -> header(name, value) }
        }
        if (!response.status.isSuccess()) {
            throw IllegalStateException("fetch m3u8 failed status=${response.status.value} url=$url")
        }
        // 把服务端下发的 Set-Cookie 记录为 Cookie 请求头。
        response.headers.getAll("Set-Cookie")?.takeIf { it.isNotEmpty() }?.let { setCookies ->
            headers["Cookie"] = setCookies.joinToString("; ") { it.substringBefore(';').trim() }
        }
        val body = response.bodyAsText()
        if (!body.trim().startsWith("#EXTM3U")) {
            throw IllegalStateException("invalid m3u8 content from $url")
        }
        // The request URL of the response is returned and passed to the parser as the playlist's
        // URL.
        return body to response.request.url.toString()
    }

    /**
     * For a master playlist, the variant with the highest bandwidth is fetched; on a tie,
     * maxByOrNull keeps the first. A variant that is itself a master playlist is rejected.
     */
    internal suspend fun inspectSource(url: String, headers: MutableMap<String, String>): HlsSourceInspection {
        val (content, resolvedUrl) = fetchM3u8(client, url, headers)
        return when (val playlist = M3u8Parser.parse(content, resolvedUrl)) {
            is M3u8Playlist.Media ->
                HlsSourceInspection(mediaPlaylistUrl = resolvedUrl, playlist = playlist)
            is M3u8Playlist.Master -> {
                val variant = playlist.variants.maxByOrNull { it.bandwidth }
                    ?: throw IllegalStateException("Master playlist has no variants")
                val (variantContent, variantUrl) = fetchM3u8(client, variant.url, headers)
                val variantPlaylist = M3u8Parser.parse(variantContent, variantUrl) as? M3u8Playlist.Media
                    ?: throw IllegalStateException("Variant playlist is not a media playlist")
                HlsSourceInspection(mediaPlaylistUrl = variantUrl, playlist = variantPlaylist)
            }
        }
    }
}
