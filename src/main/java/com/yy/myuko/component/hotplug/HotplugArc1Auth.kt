/*
 * Signs each request reaching the signing hook with ARC1 headers. Credentials are checked once at
 * install. Per request, the hook reads time and nonce from the config and derives content type,
 * host, path, sorted query and body bytes. It hands these to HotplugArc1Signer, then writes the
 * timestamp, nonce and Authorization it returns.
 */
package com.yy.myuko.component.hotplug

import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.ContentType
import io.ktor.http.Parameters
import io.ktor.http.URLBuilder
import io.ktor.http.content.OutgoingContent
import io.ktor.http.encodeURLParameter
import kotlin.random.Random

/**
 * 把 ARC1 签名规则接入 Ktor 客户端。
 *
 * `content-type` 来自请求实体，`host` 来自最终请求地址，`x-arc-*` 来自当前请求生命周期。
 */
val HotplugArc1Auth: ClientPlugin<HotplugArc1AuthConfig> =
    createClientPlugin("HotplugArc1Auth", ::HotplugArc1AuthConfig) {
        // Blank credentials fail with IllegalArgumentException at plugin install rather than on
        // each request.
        val config = pluginConfig
        require(config.appId.isNotBlank()) { "hotplug.appId 不能为空" }
        require(config.appSecret.isNotBlank()) { "hotplug.appSecret 不能为空" }

        on(HotplugArc1SigningHook) { request, content ->
            val timestampSeconds = config.clockSeconds()
            val nonce = config.nonceFactory()
            val contentType = resolveContentType(request, content)
            val hostHeader = hostHeader(request.url)

            // Written before signing so the Host that is sent equals the signed host value.
            request.header("Host", hostHeader)

            val signingRequest = HotplugArc1SignRequest(
                method = request.method.value,
                path = request.url.build().encodedPath.ifEmpty { "/" },
                sortedQuery = toSortedQuery(request.url.parameters.build()),
                signedHeaders = mapOf(
                    "content-type" to contentType,
                    "host" to hostHeader,
                    "x-arc-nonce" to nonce,
                    "x-arc-timestamp" to timestampSeconds.toString(),
                ),
                body = toBodyBytes(content),
                appId = config.appId,
                timestampSeconds = timestampSeconds,
                nonce = nonce,
            )
            val signature = HotplugArc1Signer.sign(signingRequest, config.appSecret)

            request.header("X-Arc-Timestamp", signature.timestamp)
            request.header("X-Arc-Nonce", nonce)
            request.header("Authorization", signature.authorization)
        }
    }

/**
 * Each of 32 steps appends Random.nextInt(16) in base 16, giving 32 lowercase hex digits.
 */
internal fun randomNonce(): String {
    val chars = StringBuilder(32)
    repeat(32) {
        chars.append(Random.nextInt(16).toString(16))
    }
    return chars.toString()
}

/**
 * The entity type wins and is rebuilt without parameters, so "application/json; charset=UTF-8"
 * becomes "application/json". Otherwise the header is cut at ';', and with neither present
 * "application/json" is signed.
 */
private fun resolveContentType(request: HttpRequestBuilder, content: OutgoingContent): String {
    return when {
        content.contentType != null -> ContentType(
            content.contentType!!.contentType,
            content.contentType!!.contentSubtype,
        ).toString()

        request.headers["Content-Type"] != null -> request.headers["Content-Type"]!!.substringBefore(';')
        else -> ContentType.Application.Json.toString()
    }
}

/**
 * NoContent signs as zero bytes and wrappers are unwrapped recursively. Any other body that is not
 * a byte array fails the request with IllegalStateException.
 */
private fun toBodyBytes(content: OutgoingContent): ByteArray {
    return when (content) {
        is OutgoingContent.ByteArrayContent -> content.bytes()
        is OutgoingContent.NoContent -> ByteArray(0)
        is OutgoingContent.ContentWrapper -> toBodyBytes(content.delegate())
        else -> error("Hotplug ARC1 签名仅支持可读取字节的请求体：${content::class.simpleName}")
    }
}

/**
 * Keys without values yield "key=". Pairs sort by key, then by value, before encoding, so
 * b=2&a=1&a=0 becomes "a=0&a=1&b=2".
 */
private fun toSortedQuery(parameters: Parameters): String = buildList {
    parameters.entries().forEach { (key, values) ->
        if (values.isEmpty()) {
            add(key to "")
        } else {
            values.forEach { value -> add(key to value) }
        }
    }
}.sortedWith(compareBy({ it.first }, { it.second }))
    .joinToString("&") { "${it.first.encodeURLParameter()}=${it.second.encodeURLParameter()}" }

/**
 * Removing first leaves a single value, replacing anything set earlier under that name.
 */
private fun HttpRequestBuilder.header(name: String, value: String) {
    headers.remove(name)
    headers.append(name, value)
}

private fun hostHeader(url: URLBuilder): String {
    val urlBuilder = url.build()
    return when {
        urlBuilder.specifiedPort == 0 -> urlBuilder.host
        urlBuilder.specifiedPort == urlBuilder.protocol.defaultPort -> urlBuilder.host
        else -> "${urlBuilder.host}:${urlBuilder.specifiedPort}"
    }
}
