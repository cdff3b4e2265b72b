/*
 * Encrypts outgoing request bodies and decrypts responses marked with an X-Encrypted header, as a
 * Ktor client plugin, then turns the decrypted JSON into the type the caller asked for. A request
 * passes the filters in the encrypt phase, its plaintext bytes are kept in the request attributes,
 * and an SDK taken from a security snapshot encrypts them. On the response side, the decrypt phase
 * swaps the ciphertext channel for a plaintext channel. The last stage, transformResponseBody,
 * then deserializes that plaintext. Installation order matters: the encrypt phase needs
 * ContentNegotiation to have already serialized the body.
 */
package com.yy.myuko.api.secure.encryption

import com.yy.myuko.api.secure.activeSecuritySnapshotKey
import com.yy.myuko.api.secure.bindActiveSecuritySnapshot
import com.yy.myuko.core.platform.logger
import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpResponseContainer
import io.ktor.client.statement.HttpResponsePipeline
import io.ktor.client.statement.request
import io.ktor.client.utils.EmptyContent
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.content.ByteArrayContent
import io.ktor.http.content.OutgoingContent
import io.ktor.http.encodedPath
import io.ktor.util.AttributeKey
import io.ktor.util.pipeline.PipelinePhase
import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.toByteArray
import io.ktor.utils.io.writer
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.serializer

/** 空请求体（[EmptyContent]）按 `{}` 明文加密。 */
private val EMPTY_JSON_OBJECT_BYTES = "{}".encodeToByteArray()

/** 首次读取到的明文请求体字节，供同一 builder 再次走请求管线时复用。 */
private val ReplayablePlainRequestBodyKey = AttributeKey<ByteArray>("ApiEncryptedTransport.ReplayablePlainRequestBody")

/**
 * 加密请求阶段。
 *
 * 插在 [HttpRequestPipeline.Phases.Transform] 之后：此时请求 body 已被序列化为 [OutgoingContent]，
 * 在此读取明文字节、加密，并以 `application/octet-stream` 的 [ByteArrayContent] 替换。
 */
val encryptRequestPhase = PipelinePhase("ApiEncryptRequest")

/**
 * 解密响应阶段。
 *
 * 插在 [HttpResponsePipeline.Phases.Receive] 之后：响应 body 仍是 [ByteReadChannel] 时读取字节、解密，
 * 再以明文 [ByteReadChannel] 包成新的 [HttpResponseContainer] 继续传递。
 */
private val DecryptResponsePhase = PipelinePhase("ApiDecryptResponse")

/**
 * Ktor 客户端加密传输插件。
 *
 * 1. **请求加密**：在 [encryptRequestPhase] 拦截，非 GET/HEAD、未标记 [skipEncryptedTransportKey] 的请求，
 *    若 body 为 JSON、Accept 含 `application/json` 或已有可复用明文，则读出明文字节，
 *    经 [bindActiveSecuritySnapshot] 取得 SDK 加密后以 `application/octet-stream` 发送。
 *
 * 2. **响应解密**：在 [DecryptResponsePhase] 拦截带 `X-Encrypted` 头的响应，
 *    优先使用请求时绑定的快照，其次当前活跃快照，最后按 [ApiEncryptedTransportPluginConfig.sdkAwaitTimeoutMs] 等待。
 *
 * 3. **解密失败重试（可选）**：[ApiEncryptedTransportPluginConfig.retryOnDecryptFailure] 为 true 时，
 *    触发一次 [com.yy.myuko.api.secure.bootstrap.BootstrapManager.forceReBootstrapDeduped]，
 *    等待比原快照更新的快照后用新 SDK 重试解密一次；仍失败则抛 [EncryptedTransportException]。
 *
 * 4. **响应反序列化**：对带 `X-Encrypted` 头、期望类型不是 ByteArray/String/ByteReadChannel/HttpResponse 的响应，
 *    用 [ApiEncryptedTransportPluginConfig.json] 将解密后的 JSON 反序列化为期望类型。
 *
 * 通过 install { ... } 配置；[ApiEncryptedTransportPluginConfig.enabled] 为 false 时插件不做任何处理。
 */
val apiEncryptedTransport: ClientPlugin<ApiEncryptedTransportPluginConfig> =
    createClientPlugin("ApiEncryptedTransport", ::ApiEncryptedTransportPluginConfig) {
        // When the plugin is disabled it returns here, before any phase or interceptor is
        // registered, so the client behaves as if it were never installed.
        val pluginConfig = this.pluginConfig
        if (!pluginConfig.enabled) return@createClientPlugin
        // A missing manager fails at install time rather than on the first request.
        val manager = requireNotNull(pluginConfig.manager) { "ApiEncryptedTransport.manager 未注入" }
        // retryOnDecryptFailure=true 时 bootstrapManager 必须非空（install 阶段就校验，避免首次 decrypt 失败才爆）
        val bootstrapManager = if (pluginConfig.retryOnDecryptFailure) {
            requireNotNull(pluginConfig.bootstrapManager) {
                "ApiEncryptedTransport.bootstrapManager 必须注入（retryOnDecryptFailure=true）"
            }
        } else null

        val log = logger("ApiEncryptedTransport")

        // ── Request 拦截：在 Transform 之后加密 body ──
        client.requestPipeline.insertPhaseAfter(HttpRequestPipeline.Phases.Transform, encryptRequestPhase)
        // Checks run from cheapest to costliest: the skip attribute, then the method, then the
        // content filters, and only after those the snapshot lookup and encryption.
        client.requestPipeline.intercept(encryptRequestPhase) { body ->
            // 显式跳过开关：该请求完全不加密
            if (context.attributes.getOrNull(skipEncryptedTransportKey) == true) return@intercept
            // GET/HEAD 无 body，不加密
            if (context.method == HttpMethod.Get || context.method == HttpMethod.Head) return@intercept
            // 之前已读出的明文字节；再次走管线时直接复用
            val replayable = context.attributes.getOrNull(ReplayablePlainRequestBodyKey)
            // The body's own content type wins over the request's header; EmptyContent or a String
            // has no contentType here, so the header decides for those.
            val contentType = (body as? OutgoingContent)?.contentType ?: context.contentType()
            val isJson = contentType != null && contentType.match(ContentType.Application.Json)
            val accept = context.headers["Accept"]
            // This is a substring test, so "application/json; charset=UTF-8" or a list such as
            // "text/plain, application/json" both count.
            val acceptsJson = accept != null && accept.contains("application/json")
            // 跳过条件：无可复用明文、body 非 JSON 且 Accept 不含 JSON
            if (replayable == null && !isJson && !acceptsJson) return@intercept

            // Saved plaintext is used first, so a second pass over the same builder encrypts the
            // original bytes and skips the JSON test, whatever the body now holds. EmptyContent
            // becomes "{}", so a bodiless POST still sends a valid encrypted object.
            val bytes: ByteArray = replayable ?: when (body) {
                is OutgoingContent.ByteArrayContent -> body.bytes()
                is OutgoingContent.WriteChannelContent -> readBytesForEncryption(body)
                is EmptyContent -> EMPTY_JSON_OBJECT_BYTES
                is String -> body.encodeToByteArray()
                else -> throw EncryptedTransportException(
                    "无法读取请求 body 字节（content=${body::class.simpleName}），确保 ContentNegotiation 在 ApiEncryptedTransport 之前安装"
                )
            }
            // Only the first pass stores bytes, so later passes never overwrite the original
            // plaintext.
            if (replayable == null) {
                context.attributes.put(ReplayablePlainRequestBodyKey, bytes)
            }
            // A null snapshot after the wait becomes an exception, so a request that passed the
            // filters is never sent in plaintext.
            val snapshot = bindActiveSecuritySnapshot(context, manager, pluginConfig.sdkAwaitTimeoutMs)
                ?: throw EncryptedTransportException("完整安全快照不可用（${pluginConfig.sdkAwaitTimeoutMs}ms 内未就绪）")
            val sdk = snapshot.sdk
            // SDK errors are wrapped so callers see a single exception type for transport
            // failures.
            val encrypted = runCatching { sdk.encrypt(bytes) }.getOrElse { cause ->
                throw EncryptedTransportException("请求体加密失败", cause)
            }

            // Only the path and sizes are logged, never the body. For example, "{}" gives
            // plainSize=2.
            log.d {
                "encrypt path=${context.url.encodedPath}" +
                " plainSize=" + bytes.size +
                " cipherSize=" + encrypted.size
            }

            // The ciphertext replaces the body as octet-stream, so later phases and the engine
            // send the encrypted bytes.
            proceedWith(ByteArrayContent(encrypted, ContentType.Application.OctetStream))
        }

        // ── Response 拦截：解密响应字节，替换 HttpResponseContainer 的响应对象 ──
        client.responsePipeline.insertPhaseAfter(HttpResponsePipeline.Phases.Receive, DecryptResponsePhase)
        // Only a body that is still a raw ByteReadChannel is handled; any other body has already
        // been transformed and passes through.
        client.responsePipeline.intercept(DecryptResponsePhase) { (info, body) ->
            val ciphertext = body as? ByteReadChannel ?: return@intercept
            val response = context.response
            // 显式跳过开关：该 response 原样透传
            if (response.request.attributes.getOrNull(skipEncryptedTransportKey) == true) return@intercept
            // 无 X-Encrypted 头视为明文响应
            val encryptedTag = response.headers["X-Encrypted"] ?: return@intercept
            // 优先使用请求时绑定的快照，其次当前活跃快照，最后等待就绪
            val snapshot = response.request.attributes.getOrNull(activeSecuritySnapshotKey)
                ?: manager.activeSnapshot.value
                ?: manager.awaitActiveSnapshot(pluginConfig.sdkAwaitTimeoutMs)
                ?: throw EncryptedTransportException(
                    "响应到达时完整安全快照不可用（X-Encrypted=$encryptedTag，等待${pluginConfig.sdkAwaitTimeoutMs}ms 超时）"
                )
            // A snapshot bound at request time is preferred, so the response is decrypted with the
            // same SDK that encrypted the request, even if the active snapshot has since changed.
            val sdk = snapshot.sdk
            // The channel can be read only once, so the bytes are held in cipherBytes, and the
            // retry below decrypts this same array.
            val cipherBytes = ciphertext.toByteArray()
            // On success the container keeps the original TypeInfo and swaps only the body for a
            // plaintext channel, so later stages still see the requested type.
            runCatching { sdk.decrypt(cipherBytes) }.fold(
                onSuccess = { plainBytes ->
                    log.d {
                        "decrypt path=${response.request.url.encodedPath}" +
                        " tag=$encryptedTag" +
                        " cipherSize=" + cipherBytes.size +
                        " plainSize=" + plainBytes.size
                    }
                    proceedWith(HttpResponseContainer(info, ByteReadChannel(plainBytes)))
                },
                onFailure = { cause ->
                    if (!pluginConfig.retryOnDecryptFailure) {
                        // Without retry enabled, the first decrypt failure ends the response.
                        throw EncryptedTransportException(
                            "响应体解密失败（X-Encrypted=$encryptedTag）", cause
                        )
                    }

                    // 重试一次：触发 reBootstrap，等待比原快照更新的快照，用新 SDK 重新 decrypt
                    val bs = requireNotNull(bootstrapManager) {
                        "retryOnDecryptFailure=true 时 bootstrapManager 必须注入（install 阶段已校验）"
                    }
                    log.w(cause) { "decrypt 失败，触发 reBootstrap 重试一次（X-Encrypted=$encryptedTag）" }
                    runCatching { bs.forceReBootstrapDeduped() }.onFailure {
                        // The exception carries the original decrypt cause, not the reBootstrap
                        // error, so the root failure stays visible.
                        throw EncryptedTransportException(
                            "响应体解密失败 + reBootstrap 触发失败（X-Encrypted=$encryptedTag）", cause
                        )
                    }
                    val fresh = manager.awaitFreshSnapshot(
                        snapshot.generation,
                        pluginConfig.retryTimeoutMs,
                    ) ?: throw EncryptedTransportException(
                        "响应体解密失败 + 等待新 SDK 超时（X-Encrypted=$encryptedTag, ${pluginConfig.retryTimeoutMs}ms）",
                        cause,
                    )
                    val retried = runCatching { fresh.sdk.decrypt(cipherBytes) }.getOrElse {
                        // The retry is attempted once, with a snapshot newer than
                        // snapshot.generation. This exception carries the retry's own failure
                        // rather than the first one.
                        throw EncryptedTransportException(
                            "响应体解密失败（重试 1 次仍失败，X-Encrypted=$encryptedTag）", it
                        )
                    }
                    log.d {
                        "decrypt retry path=${response.request.url.encodedPath}" +
                        " tag=$encryptedTag" +
                        " cipherSize=" + cipherBytes.size +
                        " plainSize=" + retried.size +
                        " (after reBootstrap)"
                    }
                    proceedWith(HttpResponseContainer(info, ByteReadChannel(retried)))
                },
            )
        }

        // ── 解密后 JSON 反序列化为业务期望类型 ──
        transformResponseBody { response, content, requestedType ->
            if (response.headers["X-Encrypted"] == null) return@transformResponseBody null
            // The match is on the erased class only, so a List<Foo> request has class List and is
            // deserialized here, while String or ByteArray requests receive the raw plaintext.
            val requestedClass = requestedType.type
            if (requestedClass == ByteArray::class ||
                requestedClass == String::class ||
                requestedClass == ByteReadChannel::class ||
                requestedClass == HttpResponse::class
            ) return@transformResponseBody null
            // Without a KType no serializer can be built, so null hands the body to other
            // transformers.
            val kotlinType = requestedType.kotlinType ?: return@transformResponseBody null
            // The whole plaintext is read into memory and decoded as UTF-8 before parsing.
            val text = content.toByteArray().decodeToString()
            // serializer(kotlinType) throws when no serializer exists for the type; because it
            // runs inside runCatching, that case is wrapped with the path and type just like a
            // JSON parse error.
            runCatching { pluginConfig.json.decodeFromString(serializer(kotlinType), text) }.getOrElse {
                throw EncryptedTransportException(
                    "解密后 JSON 反序列化失败（path=${response.request.url.encodedPath} type=$kotlinType）", it
                )
            }
        }
    }

/**
 * 通过 writer 协程把 [content] 写入新建的 channel，并一次性读完全部字节。
 */
private suspend fun readBytesForEncryption(content: OutgoingContent.WriteChannelContent): ByteArray {
    // coroutineScope does not return until the writer coroutine finishes, so a failure in writeTo
    // surfaces here instead of being lost.
    return coroutineScope {
        // The auto-flushing channel makes each write visible to the reader at once.
        val job = writer(channel = ByteChannel(true)) { content.writeTo(channel) }
        // Reading runs until the writer closes the channel, so this returns the complete
        // serialized body.
        job.channel.toByteArray()
    }
}
