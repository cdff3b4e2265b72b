/*
 * Fetches the raw bootstrap payload with one GET and pairs its bytes with a modification time. The
 * HttpClient comes from a provider lambda, so the client is resolved on every fetch rather than at
 * construction.
 */
package com.yy.myuko.api.secure.bootstrap

import com.yy.myuko.api.secure.fingerprint.skipDeviceFingerprint
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.bodyAsBytes
import io.ktor.http.HttpHeaders
import io.ktor.http.isSuccess
import io.ktor.http.fromHttpToGmtDate

/**
 * 拉取 bootstrap 载荷（`/api/v1/app/client/auth/bootstrap.jpg`）。该路径免签、绕过朱雀传输，
 * 且不注入设备指纹（指纹本身依赖 bootstrap）。
 */
class BootstrapClient(
    private val httpClient: () -> HttpClient,
    private val appId: String,
    private val clock: () -> Long,
    private val urlPath: String = "/api/v1/app/client/auth/bootstrap.jpg",
) {
    /** 载荷字节与其 mtime（响应的 Last-Modified，缺失时取本地时钟），后者参与候选密钥派生。 */
    class Payload(val bytes: ByteArray, val mtimeMs: Long)

    suspend fun fetch(): Payload {
        val response = httpClient().get(urlPath) {
            skipDeviceFingerprint()
            header("X-App-Id", appId)
        }
        /**
         * A non-2xx status throws an IllegalStateException whose message ends with, for example,
         * "status=503"; BootstrapManager records it as a Failed state.
         */
        check(response.status.isSuccess()) { "bootstrap 拉取失败：status=${response.status.value}" }
        /**
         * A header that fails to parse is treated like a missing one, and the time falls back to
         * clock().
         */
        val mtimeMs = response.headers[HttpHeaders.LastModified]
            ?.let { runCatching { it.fromHttpToGmtDate().timestamp }.getOrNull() }
            ?: clock()
        return Payload(response.bodyAsBytes(), mtimeMs)
    }
}
