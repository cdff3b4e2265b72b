/*
 * Stand-in for the Android bridge to the native Zhuque download engine (not the project's code; the engine is native
 * and cannot be had). It does the engine's work over plain HTTP: a download tries the request's urls in turn, up to
 * its attempts; a fetch tries its one url once. The body is received beside the save path ("<savePath>.download"),
 * checked against the given size and MD5, and the unpack step delivers it to the save path (the files served here
 * are not packed, so unpacking one is taking it as it is). The result reports the file and its size; failures throw
 * ZhuqueException with the engine's result codes (INVALID_PARAM, PERMISSION_DENIED, CORRUPT_DATA, NETWORK_FAIL,
 * ALL_NODES_FAIL, TIMEOUT).
 */
package com.yy.myuko.feature.zhuquedownload.internal

import com.yy.myuko.feature.zhuquedownload.ZhuqueDownloadRequest
import com.yy.myuko.feature.zhuquedownload.ZhuqueDownloadResult
import com.yy.myuko.feature.zhuquedownload.ZhuqueException
import com.yy.myuko.feature.zhuquedownload.ZhuqueFetchRequest
import com.yy.myuko.feature.zhuquedownload.ZhuqueUnpackResult
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.security.DigestOutputStream
import java.security.MessageDigest

class AndroidZhuqueTalvaVik : ZhuqueTalvaVik {

    override fun download(request: ZhuqueDownloadRequest): ZhuqueDownloadResult {
        val startedAt = System.nanoTime()
        if (request.urls.isEmpty() || request.downloadAttempts < 1) {
            throw ZhuqueException(INVALID_PARAM, "no url or no attempt")
        }
        val raw = rawFile(request.savePath)
        val failures = mutableListOf<String>()
        for (attempt in 0 until request.downloadAttempts) {
            val url = request.urls[attempt % request.urls.size]
            try {
                receive(url, raw, request.md5, request.fileSize)
            } catch (e: ZhuqueException) {
                failures += "$url: ${e.message}"
                continue
            }
            val output = unpack(raw, request.savePath, request.autoUnpackAfterDownload)
            return ZhuqueDownloadResult(output.path, output.length(), (System.nanoTime() - startedAt) / 1_000_000)
        }
        raw.delete()
        throw ZhuqueException(ALL_NODES_FAIL, "${request.downloadAttempts} attempts failed: ${failures.distinct().joinToString("; ")}")
    }

    override fun fetch(request: ZhuqueFetchRequest): ZhuqueUnpackResult {
        if (request.url.isBlank()) throw ZhuqueException(INVALID_PARAM, "no url")
        val raw = rawFile(request.savePath)
        try {
            receive(request.url, raw, if (request.needMd5Check) request.md5 else "", 0L)
        } catch (e: ZhuqueException) {
            raw.delete()
            throw e
        }
        val output = unpack(raw, request.savePath, request.autoUnpackAfterDownload)
        return ZhuqueUnpackResult(output.path, output.length())
    }

    /** Where the body is received: beside [savePath], whose folder is made here. */
    private fun rawFile(savePath: String): File {
        if (savePath.isBlank()) throw ZhuqueException(INVALID_PARAM, "no save path")
        val target = File(savePath)
        val folder = target.absoluteFile.parentFile
        if (!folder.isDirectory && !folder.mkdirs() || !folder.canWrite()) {
            throw ZhuqueException(PERMISSION_DENIED, "cannot write to $folder")
        }
        return File(target.path + ".download")
    }

    /** Receives [url] into [file]; a blank [md5] or a [size] of 0 is not checked. */
    private fun receive(url: String, file: File, md5: String, size: Long) {
        val digest = MessageDigest.getInstance("MD5")
        val received = try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            try {
                val status = connection.responseCode
                if (status !in 200..299) throw ZhuqueException(NETWORK_FAIL, "HTTP $status")
                connection.inputStream.use { input ->
                    DigestOutputStream(file.outputStream(), digest).use { input.copyTo(it) }
                }
            } finally {
                connection.disconnect()
            }
        } catch (e: SocketTimeoutException) {
            throw ZhuqueException(TIMEOUT, e.message ?: "timed out")
        } catch (e: IOException) {
            throw ZhuqueException(NETWORK_FAIL, e.message ?: e.javaClass.simpleName)
        }
        if (size > 0 && received != size) throw ZhuqueException(NETWORK_FAIL, "received $received of $size bytes")
        val actual = digest.digest().joinToString("") { "%02x".format(it) }
        if (md5.isNotBlank() && !actual.equals(md5.trim(), ignoreCase = true)) {
            throw ZhuqueException(CORRUPT_DATA, "md5 $actual, expected $md5")
        }
    }

    /** The unpack step: the received file becomes [savePath]; without it the received file is the output. */
    private fun unpack(raw: File, savePath: String, autoUnpack: Boolean): File {
        if (!autoUnpack) return raw
        val output = File(savePath)
        if (!raw.renameTo(output)) {
            raw.copyTo(output, overwrite = true)
            raw.delete()
        }
        return output
    }

    private companion object {
        const val INVALID_PARAM = 1001
        const val PERMISSION_DENIED = 1003
        const val CORRUPT_DATA = 2002
        const val NETWORK_FAIL = 3001
        const val ALL_NODES_FAIL = 3002
        const val TIMEOUT = 3003
        const val TIMEOUT_MS = 15_000
    }
}
