/*
 * Decides for each request whether a Ktor client call goes through the Zhuque native transport or
 * the normal HTTP send path, and falls back to HTTP when that is allowed. At onRequest the plugin
 * stores a config snapshot on the request, so the Transform and HttpSend interceptors both see the
 * same mode and host list even if the controller changes during the call. The Transform step
 * caches byte-array or empty bodies as an attribute. The send step then builds a native request
 * from that cached body, and on failure it either calls execute or rethrows. A native result is
 * wrapped back into an HttpClientCall.
 */
package com.yy.myuko.shared.data.network.zhuque

import io.ktor.client.HttpClient
import io.ktor.client.call.HttpClientCall
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.plugin
import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.HttpRequestData
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.client.request.HttpResponseData
import io.ktor.http.Headers
import io.ktor.http.HttpProtocolVersion
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.OutgoingContent
import io.ktor.util.AttributeKey
import io.ktor.util.date.GMTDate
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.InternalAPI
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job

private val ZhuquePlainRequestBodyKey: AttributeKey<ZhuquePlainRequestBody> =
    AttributeKey("ZhuqueTransport.PlainRequestBody")

private val ZhuqueTransportConfigSnapshotKey: AttributeKey<ZhuqueTransportConfigSnapshot> =
    AttributeKey("ZhuqueTransport.ConfigSnapshot")

val zhuqueTransportPlugin: ClientPlugin<ZhuqueTransportPluginConfig> = createClientPlugin(
    name = "ZhuqueTransportPlugin",
    createConfiguration = ::ZhuqueTransportPluginConfig,
) {
    // 插件安装时读取并校验配置。
    val configController = pluginConfig.configController
    val secureTransport = pluginConfig.secureTransport
    val bypassPolicy = pluginConfig.bypassPolicy
    val maxBodyBytes = pluginConfig.maxBodyBytes
    val requestTimeoutMillis = pluginConfig.requestTimeoutMillis
    // Both limits are checked once, when the plugin is installed, so a zero or negative value
    // fails client setup instead of failing each request.
    require(maxBodyBytes > 0) { "ZhuqueTransportPlugin.maxBodyBytes 必须大于 0" }
    require(requestTimeoutMillis > 0) { "ZhuqueTransportPlugin.requestTimeoutMillis 必须大于 0" }

    // 把请求发起时的配置快照固化到当前请求属性里。
    onRequest { request, _ ->
        request.attributes.put(ZhuqueTransportConfigSnapshotKey, configController.snapshot)
    }

    // 只缓存可重放的内存请求体，供朱雀传输读取。
    client.requestPipeline.intercept(HttpRequestPipeline.Transform) { body ->
        val configSnapshot = context.attributes.getOrNull(ZhuqueTransportConfigSnapshotKey)
            ?: configController.snapshot
        // No body is cached in these cases, which matches the send step: an empty host list makes
        // contains false, so Zhuque is never chosen.
        if (configSnapshot.mode == ZhuqueHttpMode.HttpOnly || configSnapshot.eligibleHosts.isEmpty()) {
            return@intercept
        }
        val outgoingContent = body as? OutgoingContent ?: return@intercept
        // Only in-memory bodies are cached, because they can be read again; streaming content
        // leaves no attribute, and toZhuqueNativeRequest later throws UnsupportedBody for it.
        val bytes = when (outgoingContent) {
            is OutgoingContent.ByteArrayContent -> outgoingContent.bytes()
            is OutgoingContent.NoContent -> ByteArray(0)
            else -> return@intercept
        }
        context.attributes.put(
            ZhuquePlainRequestBodyKey,
            ZhuquePlainRequestBody(bytes = bytes, contentType = outgoingContent.contentType?.toString()),
        )
    }

    client.plugin(HttpSend).intercept { request ->
        val configSnapshot = request.attributes.getOrNull(ZhuqueTransportConfigSnapshotKey)
            ?: configController.snapshot
        val mode = configSnapshot.mode
        val eligibleHosts = configSnapshot.eligibleHosts
        val shouldUseZhuque = mode != ZhuqueHttpMode.HttpOnly &&
            eligibleHosts.contains(request.url.host.lowercase()) &&
            !bypassPolicy.shouldBypass(request)

        if (!shouldUseZhuque) {
            return@intercept execute(request)
        }

        // Body and size errors are thrown outside the try below, so they never fall back, even in
        // ZhuquePreferred mode.
        val nativeRequest = request.toZhuqueNativeRequest(maxBodyBytes)
        val result: ZhuqueNativeHttpResponse = try {
            // 原生传输尚未接入，统一按不可用处理，由回退策略决定是否改走 HTTP。
            throw ZhuqueTransportException.Unavailable("朱雀原生 HTTP 传输尚未接入")
        } catch (error: CancellationException) {
            // Cancellation is rethrown before the Throwable branch, so a cancelled coroutine does
            // not turn into a fallback HTTP call.
            throw error
        } catch (error: ZhuqueTransportException) {
            // Fallback needs three things at once: ZhuquePreferred mode, an idempotent request and
            // an exception that allows it; in every other case the error reaches the caller.
            if (mode == ZhuqueHttpMode.ZhuquePreferred && request.isZhuqueIdempotent && error.fallbackEligible) {
                return@intercept execute(request)
            }
            throw error
        } catch (error: Throwable) {
            val transportError = ZhuqueTransportException.Unavailable("朱雀原生 HTTP 调用失败", error)
            // Unknown failures are wrapped, and they may fall back without any fallbackEligible
            // check.
            if (mode == ZhuqueHttpMode.ZhuquePreferred && request.isZhuqueIdempotent) {
                return@intercept execute(request)
            }
            throw transportError
        }
        result.toHttpClientCall(client, request)
    }
}

@OptIn(InternalAPI::class)
private suspend fun ZhuqueNativeHttpResponse.toHttpClientCall(
    client: HttpClient,
    request: HttpRequestBuilder,
): HttpClientCall {
    val requestTime = GMTDate()
    val callContext = coroutineContext
    // The call gets a child of the caller's Job, so the response is cancelled together with the
    // caller, and it replaces the parent Job in responseContext.
    val callJob = Job(callContext[Job])
    val responseContext = callContext.minusKey(Job) + callJob
    val content = request.body as? OutgoingContent
        ?: throw ZhuqueTransportException.UnsupportedBody(
            "无法创建朱雀响应调用，请求体类型=${request.body::class.simpleName}",
        )
    val requestData = HttpRequestData(
        request.url.build(),
        request.method,
        request.headers.build(),
        content,
        callJob,
        request.attributes,
    )
    val responseHeaders = Headers.build {
        headers.forEach { (name, values) -> appendAll(name, values) }
    }
    val responseData = HttpResponseData(
        HttpStatusCode.fromValue(statusCode),
        requestTime,
        responseHeaders,
        HttpProtocolVersion.HTTP_1_1,
        ByteReadChannel(body),
        responseContext,
    )
    return HttpClientCall(client, requestData, responseData)
}

private fun HttpRequestBuilder.toZhuqueNativeRequest(
    maxBodyBytes: Int,
): ZhuqueNativeHttpRequest {
    val bodyData = attributes.getOrNull(ZhuquePlainRequestBodyKey)
        ?: throw ZhuqueTransportException.UnsupportedBody(
            "朱雀传输只接受已序列化且可重放的内存请求体，当前类型=${body::class.simpleName}",
        )
    val bytes = bodyData.bytes
    // A body exactly at the limit is accepted: with a limit of 1024, 1024 bytes pass and 1025
    // throw.
    if (bytes.size > maxBodyBytes) {
        throw ZhuqueTransportException.BodyTooLarge("朱雀请求体超过上限：size=${bytes.size}, limit=$maxBodyBytes")
    }
    val url = url.build()
    // Only the path and query parts of the URL are passed, and the header filter receives the
    // cached content type.
    return ZhuqueNativeHttpRequest(
        method.value,
        url.encodedPath,
        url.encodedQuery,
        url.trailingQuery,
        ZhuqueHeaderPolicy.filter(this, bodyData.contentType),
        bytes,
    )
}
