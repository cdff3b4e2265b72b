/*
 * Installs a Ktor client plugin that logs each request and response through a Kermit logger tagged
 * ApiHttp. On the request side it adds its own phase just before the encryption phase when that
 * phase exists, or after Transform otherwise, so the logged body is still plaintext. On the
 * response side it reads the whole raw body and decrypts it for the log only when the X-Encrypted
 * header is present and a decryptor is configured. It then rebuilds the response from the cached
 * bytes so downstream code still gets a body.
 */
package com.yy.myuko.api.logging

import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity
import co.touchlab.kermit.StaticConfig

import com.yy.myuko.api.secure.encryption.encryptRequestPhase

import io.ktor.client.call.replaceResponse
import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.statement.HttpReceivePipeline
import io.ktor.client.statement.HttpResponse
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.http.content.OutgoingContent
import io.ktor.util.pipeline.PipelinePhase
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.toByteArray

val apiHttpLogging: ClientPlugin<ApiHttpLoggingConfig> = createClientPlugin(
    name = "ApiHttpLogging",
    createConfiguration = ::ApiHttpLoggingConfig,
) {
    val cfg = pluginConfig
    // When disabled, returning here leaves both pipelines untouched: no phase is added and no
    // interceptor is registered.
    if (!cfg.enabled) return@createClientPlugin

    // A Verbose minimum with the global writers lets the d calls below reach those writers
    // whatever the global minimum severity is.
    val logger = Logger(
        StaticConfig(
            minSeverity = Severity.Verbose,
            logWriterList = Logger.config.logWriterList,
        ),
        "ApiHttp",
    )
    val maxBodyChars = cfg.maxBodyChars
    val decryptResponseBody = cfg.decryptResponseBody

    // request：插在 encrypt phase 之前 → 看到 method/url/header/明文 body，加密发生在它之后。
    // pipeline 无该相位时，降级挂 Transform 之后。
    val pipeline = client.requestPipeline
    // Checking items first avoids inserting relative to a phase this pipeline does not have.
    if (encryptRequestPhase in pipeline.items) {
        pipeline.insertPhaseBefore(encryptRequestPhase, LogBeforeEncryptPhase)
    } else {
        pipeline.insertPhaseAfter(HttpRequestPipeline.Phases.Transform, LogBeforeEncryptPhase)
    }
    pipeline.intercept(LogBeforeEncryptPhase) { subject: Any ->
        val req = context
        val sb = StringBuilder()
        sb.appendLine("→ ${req.method.value} ${req.url}")
        req.headers.entries().forEach { (key, values) -> sb.appendLine("→ $key: ${values.joinToString()}") }
        // The safe cast means a subject that is not OutgoingContent is handled like null and logs
        // no body line.
        val content = subject as? OutgoingContent
        content?.contentType?.let { ct -> sb.appendLine("→ Content-Type: $ct") }
        // Only in-memory byte content is printed; other content kinds are named by class and never
        // read here.
        when (content) {
            is OutgoingContent.ByteArrayContent ->
                sb.append("→ BODY ${content.bytes().decodeToString().take(maxBodyChars)}")
            is OutgoingContent.NoContent -> Unit
            null -> Unit
            else -> sb.append("→ BODY <${content::class.simpleName} 流式/非字节内容>")
        }
        logger.d(sb.toString())
    }

    // response：receivePipeline After。读取响应字节 → 日志 → 用缓存字节继续下游。
    // bytes 可能是明文，也可能是加密内容（带 X-Encrypted 头）。
    client.receivePipeline.intercept(HttpReceivePipeline.Phases.After) { response: HttpResponse ->
        val status = response.status
        val path = response.call.request.url.encodedPath
        val header = StringBuilder()
        header.appendLine("← $status $path")
        response.headers.entries()
            .forEach { (key, values) -> header.appendLine("← $key: ${values.joinToString()}") }

        // Reading drains the channel; a failure is caught and shown in the log instead of being
        // thrown.
        val readResult = runCatching { response.rawContent.toByteArray() }
        val bytes = readResult.getOrNull()
        // Only the presence of the header matters, not its value.
        val encrypted = response.headers["X-Encrypted"] != null
        val bodyText = when {
            bytes == null -> "[read failed: ${readResult.exceptionOrNull()?.message}]"
            encrypted && decryptResponseBody == null -> "[decryptor unavailable] cipherHex=${bytes.toHexPreview()}"
            // The non-null assertion holds because the previous branch covers a missing decryptor;
            // a throwing decryptor falls back to a hex preview.
            encrypted -> runCatching { decryptResponseBody!!(bytes).decodeToString() }
                .getOrElse { "[decrypt FAILED ${it::class.simpleName}] cipherHex=${bytes.toHexPreview()}" }
            else -> bytes.decodeToString()
        }
        // Header lines are never cut; only the body text is limited to maxBodyChars.
        logger.d(header.toString() + "← BODY ${bodyText.take(maxBodyChars)}")

        // 旁路不破坏流：原 rawContent 已被消费读空，用缓存 bytes 重建响应体继续下游。
        bytes?.let { body ->
            proceedWith(response.call.replaceResponse { ByteReadChannel(body) }.response)
        }
    }
}

private val LogBeforeEncryptPhase = PipelinePhase("ApiHttpLogBeforeEncrypt")

/**
 * Hex of at most the first 64 bytes: a 100-byte array gives 128 hex digits followed by "...(total
 * 100B)".
 */
private fun ByteArray.toHexPreview(): String {
    val n = minOf(64, size)
    val sb = StringBuilder(n * 2)
    for (i in 0 until n) {
        // Masking with 0xFF turns a negative byte such as -1 into 255, so both nibble indexes stay
        // within 0..15.
        val v = this[i].toInt() and 0xFF
        sb.append(HEX_CHARS[v ushr 4]); sb.append(HEX_CHARS[v and 0x0F])
    }
    return if (size > n) "$sb...(total ${size}B)" else sb.toString()
}

private val HEX_CHARS = "0123456789abcdef".toCharArray()
