/*
 * Downloads a direct, non-HLS media URL into one file under the context's local directory, writing
 * through a sink obtained from MediaCrypto, and resumes from a partly written file when a
 * checkpoint exists. download picks the file name, calls streamDownload, and turns its byte count
 * or any exception into a DownloadResult. streamDownload works out the resume offset from the file
 * on disk, sends a GET with an optional Range header, and hands the response to resolveResume.
 * resolveResume decides whether to append, rewrite from zero, fail, or treat the file as already
 * complete.
 */
package com.yy.myuko.business.videodownload.protocol

import com.yy.myuko.feature.mediacrypto.MediaCrypto
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentLength
import io.ktor.utils.io.readAvailable
import kotlinx.io.Sink
import kotlinx.io.files.Path
import kotlinx.io.files.SystemFileSystem
import kotlin.coroutines.cancellation.CancellationException

/**
 * 直链流式下载，支持 Range 断点续传。
 *
 * - checkpointDownloadedBytes > 0 时发 Range: bytes={已下}-，期望 206 追加到文件末尾
 * - 服务器返回 200（不支持 Range）时 fallback 整档重下，丢弃已下重写
 * - 已下 == total（416）时跳过写入直接当成功
 */
class DirectDownloadHandler(
    private val client: HttpClient,
    private val mediaCrypto: MediaCrypto,
) : ProtocolHandler {

    /**
     * Any probe whose first bytes, decoded as text and trimmed, do not begin with the playlist tag
     * is accepted, so this handler matches everything else, including an empty probe.
     */
    override suspend fun detect(probe: ContentProbe): Boolean {
        // 没被 HLS 嗅探拒绝就视为直链
        val text = probe.headBytes.decodeToString().trim()
        return !text.startsWith("#EXTM3U")
    }

    override suspend fun download(
        context: DownloadContext,
        onProgress: suspend (DownloadProgress) -> Unit,
    ): DownloadResult {
        val ext = guessExtension(context.probe)
        // Without a recognised extension the file is still named video.mp4.enc, while the Success
        // result below carries the null ext.
        val target = Path(context.localDir, "video${ext?.let { ".$it" } ?: ".mp4"}.enc")
        return try {
            val totalBytes = streamDownload(context, target, onProgress)
            // Zero bytes is the only failure that is not resumable. Every thrown exception,
            // including the short-read check, maps to a resumable Failed.
            if (totalBytes <= 0L) {
                DownloadResult.Failed(
                    IllegalStateException(
                        "empty body downloaded from ${context.url}, probably expired signed URL",
                    ),
                    resumable = false,
                )
            } else {
                DownloadResult.Success("direct", ext, totalBytes)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so coroutine cancellation propagates instead of being
            // turned into a resumable failure by the catch below.
            throw e
        } catch (e: Exception) {
            DownloadResult.Failed(error = e, resumable = true)
        }
    }

    /**
     * Returns total bytes on disk (including the resumed offset); the response is consumed inside
     * `execute { response -> ... }` so resources release in all exit paths.
     *
     * 写入走 [MediaCrypto] 提供的加密 Sink。
     */
    private suspend fun streamDownload(
        context: DownloadContext,
        target: Path,
        onProgress: suspend (DownloadProgress) -> Unit,
    ): Long {
        val resumeFrom = computeResumeOffset(target, context.checkpointDownloadedBytes)
        // written starts at the resume offset, so progress and the returned count cover the whole
        // file and not just this response.
        var written = resumeFrom
        // A single 64 KiB buffer is reused for every chunk read from the body.
        val buffer = ByteArray(64 * 1024)

        val request = HttpRequestBuilder().apply {
            url(context.url)
            context.headers.forEach { (k, v) -> header(k, v) }
            // The range is open-ended: with resumeFrom 1000000 the header is bytes=1000000-.
            if (resumeFrom > 0) header("Range", "bytes=$resumeFrom-")
            method = HttpMethod.Get
        }

        client.prepareRequest(request).execute { response ->
            val plan = resolveResume(response, target, resumeFrom)
                ?: run {
                    // 416 完成场景：磁盘已经是完整文件，跳过整个 I/O 流程。
                    written = resumeFrom
                    return@execute
                }
            // A 200 reply to a range request sets this back to 0, so the count restarts along with
            // the rewritten file.
            written = plan.startOffset
            val channel = response.bodyAsChannel()
            plan.sink.use { sink ->
                while (true) {
                    val read = channel.readAvailable(buffer, 0, buffer.size)
                    if (read == -1) break
                    sink.write(buffer, 0, read)
                    written += read
                    // Both trailing fields are always 0 here, and totalExpected is null when the
                    // server declared no length.
                    onProgress(DownloadProgress(written, plan.totalExpected, 0, 0))
                }
            }
            // 流式完成度校验：服务器声明了总长时，落盘字节必须与之精确相等，否则视为截断下载。
            if (plan.totalExpected != null && plan.totalExpected > 0 &&
                written != plan.totalExpected
            ) {
                // For example, a 206 resumed at 1000000 with a declared total of 5000000 must
                // bring written to exactly 5000000, or this throws.
                error("下载短读: 实际 $written 字节 != 声明总长 ${plan.totalExpected} 字节 (${context.url})")
            }
        }
        return written
    }

    /**
     * Resolves Range/resume semantics into a writable Sink + start offset + expected total.
     * Returns null when the server signals "already 全部完成" (416 + matching total) — 调用方
     * 直接跳过 I/O。其余异常直接抛 IllegalStateException，外层 download 把它们 Failed(canFallback=true)。
     */
    private fun resolveResume(
        response: HttpResponse,
        target: Path,
        resumeFrom: Long,
    ): ResumePlan? {
        val status = response.status
        // A fresh download accepts 206 as well as 200 and writes from offset 0 either way.
        if (resumeFrom <= 0L) {
            check(status == HttpStatusCode.OK || status == HttpStatusCode.PartialContent) {
                "下载请求返回异常状态 ${status.value}, 不落盘"
            }
            return ResumePlan(
                sink = mediaCrypto.encryptingSink(target),
                startOffset = 0L,
                totalExpected = response.contentLength(),
            )
        }
        // 续传路径：206 追加，416 且总长吻合视为已完成，200 整档重下；其它状态不落盘。
        return when (status) {
            HttpStatusCode.PartialContent -> {
                // A missing or unparsable header yields -1, which never equals a positive
                // resumeFrom, so the file is deleted.
                val startOffset = parseContentRangeStart(response.headers[HttpHeaders.ContentRange])
                if (startOffset != resumeFrom) {
                    deleteQuietly(target)
                    error("206 Content-Range 起点 $startOffset != 期望 $resumeFrom, 弃档重下")
                }
                // The total is read after the slash, so bytes 1000000-4999999/5000000 gives
                // 5000000, while a * total gives null and skips the length check.
                ResumePlan(
                    sink = mediaCrypto.resumingEncryptingSink(target, resumeFrom),
                    startOffset = resumeFrom,
                    totalExpected = parseContentRangeTotal(response.headers[HttpHeaders.ContentRange]),
                )
            }
            HttpStatusCode.RequestedRangeNotSatisfiable -> {
                val total = parseContentRangeTotal(response.headers[HttpHeaders.ContentRange])
                // Completion needs an exact match: a total of 5000000 with resumeFrom 5000000
                // returns null, while a missing total deletes the file and fails.
                if (total == null || total != resumeFrom) {
                    deleteQuietly(target)
                    error("416 但 total=$total != 已下 $resumeFrom, 本地文件失效, 弃档重下")
                }
                null // 已完成
            }
            // A 200 to a range request means the range was ignored, so the file is rewritten from
            // the start with a fresh sink, and Content-Length becomes the expected total.
            HttpStatusCode.OK -> ResumePlan(
                sink = mediaCrypto.encryptingSink(target),
                startOffset = 0L,
                totalExpected = response.contentLength(),
            )
            else -> error(
                "续传请求返回异常状态 ${status.value}, 不落盘(保留已下部分待重试)",
            )
        }
    }

    private data class ResumePlan(
        val sink: Sink,
        val startOffset: Long,
        val totalExpected: Long?,
    )

    /** 续传起点：本地文件大小扣除 16 字节；不超过 16 字节时从头下载。 */
    private fun computeResumeOffset(target: Path, checkpointBytes: Long): Long {
        /**
         * With no checkpoint, any file already on disk is ignored and the download starts at 0.
         */
        if (checkpointBytes <= 0L) return 0L
        val size = SystemFileSystem.metadataOrNull(target)?.size ?: 0L
        /**
         * A 1000016-byte file resumes at 1000000; a missing file, or one of 16 bytes or fewer,
         * restarts at 0.
         */
        return if (size > 16L) {
            size - 16L
        } else 0L
    }

    private fun deleteQuietly(target: Path) {
        // Deletion errors are swallowed so that the error() call following each use still reports
        // the range mismatch.
        runCatching { SystemFileSystem.delete(target, mustExist = false) }
    }

    private fun guessExtension(probe: ContentProbe): String? {
        val contentType = probe.contentType
        // The checks run in order, so a type string containing both mp4 and another token resolves
        // to mp4.
        val byContentType = when {
            contentType == null -> null
            "mp4" in contentType -> "mp4"
            "webm" in contentType -> "webm"
            "matroska" in contentType -> "mkv"
            "x-flv" in contentType || "flv" in contentType -> "flv"
            "avi" in contentType -> "avi"
            else -> null
        }
        if (byContentType != null) return byContentType

        // The query and fragment are cut before taking the last path segment, e.g.
        // /a/clip.MOV?x=1#t gives clip.MOV and then mov.
        val pathTail = probe.finalUrl
            .substringBefore("?")
            .substringBefore("#")
            .substringAfterLast("/")
        if (!pathTail.contains(".")) return null
        val candidate = pathTail.substringAfterLast(".").lowercase()
        // Only listed extensions are returned; an unknown suffix gives null instead of a guess.
        return candidate.takeIf { it in allowedExtensions }
    }

    private fun parseContentRangeStart(value: String?): Long {
        if (value == null) return -1
        // format: "bytes 1234-4567/total"
        return value.removePrefix("bytes ")
            .substringBefore("/")
            .substringBefore("-")
            .trim()
            .toLongOrNull() ?: -1
    }

    private fun parseContentRangeTotal(value: String?): Long? {
        // Takes the text after the last slash, so a null header or a * total returns null.
        return value?.substringAfterLast("/")?.trim()?.toLongOrNull()
    }

    private companion object {
        /**
         * This whitelist applies only to extensions taken from the URL; content-type matches above
         * never consult it.
         */
        val allowedExtensions = setOf("mp4", "webm", "mkv", "flv", "avi", "mov", "ts")
    }
}
