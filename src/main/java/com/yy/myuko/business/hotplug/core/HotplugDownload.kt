/*
 * Downloads or fetches a file through a ZhuqueClient and reports the process as a Flow of
 * DownloadEvent values. The flow emits Started, then a zero Progress, then a full Progress and one
 * terminal Success or Failure. Both modes ask the client to unpack after download and skip its own
 * md5 check. The toTerminalEvent helpers hash the output file and compare it with the caller's
 * md5. Failures thrown while downloading become a Failure event, while failures from the collector
 * propagate. awaitTerminal collects such a flow to the end for callers that need only the outcome.
 */
package com.yy.myuko.business.hotplug.core

import co.touchlab.kermit.Logger
import com.yy.myuko.business.hotplug.error.ErrorCode
import com.yy.myuko.business.hotplug.event.DownloadEvent
import com.yy.myuko.business.hotplug.model.DownloadMode
import com.yy.myuko.business.hotplug.util.md5
import com.yy.myuko.core.io.SystemPath
import com.yy.myuko.core.io.delete
import com.yy.myuko.core.platform.logger
import com.yy.myuko.feature.zhuquedownload.ZhuqueClient
import com.yy.myuko.feature.zhuquedownload.ZhuqueDownloadRequest
import com.yy.myuko.feature.zhuquedownload.ZhuqueDownloadResult
import com.yy.myuko.feature.zhuquedownload.ZhuqueException
import com.yy.myuko.feature.zhuquedownload.ZhuqueFetchRequest
import com.yy.myuko.feature.zhuquedownload.ZhuqueUnpackResult
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.io.files.Path

private val downloadLogger: Logger by lazy { logger("Hotplug.Download") }

/**
 * Collects the whole flow and keeps the last Success or Failure seen, so earlier terminal events
 * are overwritten. If the flow completes without one, checkNotNull throws IllegalStateException.
 */
suspend fun awaitTerminal(flow: Flow<DownloadEvent>): DownloadEvent {
    var terminal: DownloadEvent? = null
    flow.collect {
        if (it is DownloadEvent.Success || it is DownloadEvent.Failure) terminal = it
    }
    return checkNotNull(terminal) { "downloadToPath 在没有产出终态事件就关闭了" }
}

/**
 * 下载文件并校验 md5
 * @param url 下载链接
 * @param savePath 保存路径（包含完整文件名）
 * @param md5 期望的 MD5 值
 * @param downloadMode 下载模式
 * @param fileSize 可选的文件预期大小
 * @return Flow<DownloadEvent> 下载过程中的事件流，最后一个事件为 Success 或 Failure
 */
fun downloadToPath(
    url: String,
    savePath: String,
    md5: String,
    downloadMode: DownloadMode,
    fileSize: Long = 0L,
): Flow<DownloadEvent> {
    // Wraps the single URL in a list and uses a fresh ZhuqueClient for each collection of the
    // flow.
    return downloadToPath(
        urls = listOf(url),
        savePath = savePath,
        md5 = md5,
        downloadMode = downloadMode,
        fileSize = fileSize,
        clientFactory = { ZhuqueClient() },
    )
}

fun downloadToPath(
    urls: List<String>,
    savePath: String,
    md5: String,
    downloadMode: DownloadMode,
    fileSize: Long,
    clientFactory: () -> ZhuqueClient,
): Flow<DownloadEvent> = flow {
    // Trims each URL and drops blank ones, so [" a ", "  "] becomes ["a"]. An all-blank list takes
    // the empty-address Failure path below.
    val trimmedUrls = urls.map { it.trim() }.filter { it.isNotEmpty() }
    val log = downloadLogger
    // Set only when emit itself throws, meaning the collector failed or cancelled. The catch
    // blocks then rethrow instead of emitting again, because emitting after a failed emit breaks
    // flow exception transparency.
    var downstreamFailed = false
    suspend fun send(event: DownloadEvent) {
        try {
            emit(event)
        } catch (e: Throwable) {
            downstreamFailed = true
            throw e
        }
    }
    log.d { "开始下载文件：urls=${trimmedUrls.joinToString()}, savePath=$savePath, downloadMode=$downloadMode, fileSize=$fileSize" }

    try {
        send(DownloadEvent.Started)

        if (trimmedUrls.isEmpty()) {
            log.w { "下载地址为空：savePath=$savePath" }
            send(DownloadEvent.Failure(ErrorCode.DownloadError, "下载地址为空"))
            return@flow
        }

        // 发送开始进度
        send(DownloadEvent.Progress(0f, 0, 0, 0))

        val client = clientFactory()
        when (downloadMode) {
            DownloadMode.Download -> {
                // Downloading may use every trimmed URL and makes eight attempts.
                val request = ZhuqueDownloadRequest(
                    urls = trimmedUrls,
                    savePath = savePath,
                    md5 = "",
                    fileSize = fileSize,
                    downloadAttempts = 8,
                    autoUnpackAfterDownload = true,
                )
                // Suspends until the client finishes, so no intermediate progress is reported. The
                // next line reports completion with both byte counts set to result.fileSize.
                val result = client.download(request)
                send(DownloadEvent.Progress(1f, result.fileSize, result.fileSize, 0))
                send(result.toTerminalEvent(expectedMd5 = md5, savePath = savePath))
            }

            DownloadMode.Fetch -> {
                val request = ZhuqueFetchRequest(
                    url = trimmedUrls.first(),
                    savePath = savePath,
                    md5 = "",
                    needMd5Check = true,
                    autoUnpackAfterDownload = true,
                )
                val result = client.fetch(request)
                send(DownloadEvent.Progress(1f, result.fileSize, result.fileSize, 0))
                send(result.toTerminalEvent(expectedMd5 = md5, savePath = savePath))
            }
        }
    } catch (e: ZhuqueException) {
        // Errors raised by emit are rethrown unchanged. Client errors become a DownloadException
        // Failure, using the exception message or a default text.
        if (downstreamFailed) throw e
        log.w { "下载失败：urls=${trimmedUrls.joinToString()}, savePath=$savePath, message=${e.message}" }
        emit(
            DownloadEvent.Failure(
                errorCode = ErrorCode.DownloadException,
                message = e.message ?: "下载异常",
            )
        )
    } catch (e: Throwable) {
        // Cancellation is rethrown so the coroutine can stop. Every other unexpected throwable is
        // turned into a Failure event.
        if (e is CancellationException || downstreamFailed) throw e
        log.w { "下载抛出异常：urls=${trimmedUrls.joinToString()}, savePath=$savePath, exception=${e::class.simpleName}, message=${e.message}" }
        emit(
            DownloadEvent.Failure(
                errorCode = ErrorCode.DownloadException,
                message = e.message ?: "下载异常",
            )
        )
    }
}

/**
 * Hashes the unpacked output file and compares the result case-insensitively with the trimmed
 * expected value, so "ABC " matches "abc". On a mismatch, the file is deleted before a
 * DownloadError Failure is returned.
 */
private fun ZhuqueUnpackResult.toTerminalEvent(
    expectedMd5: String,
    savePath: String,
): DownloadEvent {
    val filePath = SystemPath(Path(outputFile))
    downloadLogger.d { "下载完成：savePath=$savePath, filePath=$outputFile, fileSize=$fileSize" }
    val actualMd5 = md5(filePath)
    if (actualMd5.equals(expectedMd5.trim(), ignoreCase = true)) {
        downloadLogger.d { "下载文件校验成功" }
        return DownloadEvent.Success(outputFile)
    }
    downloadLogger.w { "下载文件校验失败：期望值：$expectedMd5, 实际值：$actualMd5，文件已删除" }
    filePath.delete()
    return DownloadEvent.Failure(
        errorCode = ErrorCode.DownloadError,
        message = "下载文件校验失败，期望值：$expectedMd5, 实际值：$actualMd5",
    )
}

/**
 * Uses the same check-and-delete logic as the unpack variant, so any change to one should be made
 * in both.
 */
private fun ZhuqueDownloadResult.toTerminalEvent(
    expectedMd5: String,
    savePath: String,
): DownloadEvent {
    val filePath = SystemPath(Path(outputFile))
    downloadLogger.d { "下载完成：savePath=$savePath, filePath=$outputFile, fileSize=$fileSize, elapsedMs=$elapsedMs" }
    val actualMd5 = md5(filePath)
    if (actualMd5.equals(expectedMd5.trim(), ignoreCase = true)) {
        downloadLogger.d { "下载文件校验成功" }
        return DownloadEvent.Success(outputFile)
    }
    downloadLogger.w { "下载文件校验失败：期望值：$expectedMd5, 实际值：$actualMd5，文件已删除" }
    filePath.delete()
    return DownloadEvent.Failure(
        errorCode = ErrorCode.DownloadError,
        message = "下载文件校验失败，期望值：$expectedMd5, 实际值：$actualMd5",
    )
}
