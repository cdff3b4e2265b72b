/*
 * Finds renderers on the local network: it sends rounds of M-SEARCH, listens for ssdp:alive
 * notices when it can, parses each message's headers, fetches the device description at LOCATION
 * and emits only devices with an AVTransport service. A tracker decides which messages start a
 * resolution, and each resolution runs in its own child coroutine, so a slow description does not
 * hold up reading messages. The sockets, HTTP client, selector and optional network lock are all
 * released in the finally block when the collector stops.
 */
package com.yy.myuko.feature.cast.ssdp

import android.content.Context
import io.ktor.client.HttpClient
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/**
 * 发现局域网中的 DLNA 渲染器：发出 M-SEARCH（并收听 ssdp:alive 通告），按 LOCATION 拉取设备描述，
 * 解析出带 AVTransport 的设备后逐个发出。同一 location 在租约内不重复解析。收集者取消时释放套接字与锁。
 */
fun discoverDevices(
    context: Context?,
    dependencies: SsdpDiscoveryDependencies = DefaultSsdpDiscoveryDependencies,
    searchType: SearchType = SearchType.MediaRenderer,
): Flow<DeviceInfo> = channelFlow {
    // A lock is made only when a context is given; it is released last in the finally block.
    val lock = context?.let { dependencies.createNetworkLock(it) }
    lock?.acquire()
    val selector = dependencies.createSelector()
    val client = dependencies.createHttpClient()
    val tracker = LocationResolutionTracker()
    var transport: SsdpSearchTransport? = null
    var alive: SsdpMessageSource? = null
    try {
        // The transport is stored before use so that the finally block can close it even if a
        // later step throws.
        val search = dependencies.bindSearchTransport(selector).also { transport = it }
        // The multicast listener is optional: without it, answers to M-SEARCH still arrive.
        alive = runCatching { dependencies.createAliveListener() }
            .onFailure { discoveryLogger.d { "ssdp:alive 监听不可用: reason=${safeTypeName(it)}" } }
            .getOrNull()
        // Three sends 1.5 s apart with MX 2, running beside collection, so replies come in while
        // later rounds go out.
        launch {
            repeat(SEARCH_ROUNDS) {
                search.sendSearchRequest(searchType.value, SEARCH_MX)
                delay(SEARCH_INTERVAL_MILLIS)
            }
        }
        // Search replies and alive notices take one path; with no listener only the search replies
        // arrive.
        merge(search.messages(), alive?.messages() ?: emptyFlow()).collect { message ->
            val headers = parseSsdpMessage(message) ?: return@collect
            // Only messages the tracker accepts start a resolution; the rest are ignored.
            if (!tracker.tryStart(headers)) return@collect
            launch {
                val device = try {
                    resolveDevice(client, headers)
                } catch (cancelled: CancellationException) {
                    // On cancellation the location is completed without suppression, so a later
                    // message may resolve it again, and the cancellation is rethrown.
                    tracker.complete(headers, suppressFuture = false)
                    throw cancelled
                } catch (error: Exception) {
                    // Any other failure is logged by type name only and counts as no device.
                    discoveryLogger.d { "设备描述解析失败: reason=${safeTypeName(error)}" }
                    null
                }
                // Only a resolved renderer suppresses later messages for its location; a failed
                // fetch or a device without AVTransport can be tried again.
                tracker.complete(headers, suppressFuture = device != null)
                // send suspends while the channel buffer is full, which slows resolution down to
                // the collector's pace.
                if (device != null) send(device)
            }
        }
    } finally {
        transport?.close()
        alive?.close()
        client.close()
        selector.close()
        lock?.release()
    }
}

/**
 * The headers (lower-case names) of an M-SEARCH answer or an ssdp:alive NOTIFY, or null for any
 * other message (byebye, other searches) or one without LOCATION.
 */
internal fun parseSsdpMessage(message: String): Map<String, String>? {
    // Accepts both CRLF and bare LF line endings.
    val lines = message.split("\r\n", "\n")
    val startLine = lines.firstOrNull()?.trim() ?: return null
    // "HTTP/1.1 200 OK" counts as an answer and "NOTIFY * HTTP/1.1" as a notice; an "M-SEARCH *
    // HTTP/1.1" from another searcher returns null.
    val isAnswer = startLine.startsWith("HTTP/1.1 200", ignoreCase = true)
    val isNotify = startLine.startsWith("NOTIFY", ignoreCase = true)
    if (!isAnswer && !isNotify) return null
    val headers = lines.drop(1)
        .mapNotNull { line ->
            val colon = line.indexOf(':')
            if (colon <= 0) null else line.substring(0, colon).trim().lowercase() to line.substring(colon + 1).trim()
        }
        .toMap()
    // A NOTIFY counts only when NTS is ssdp:alive in any case; byebye or a missing NTS gives null.
    if (isNotify && headers["nts"]?.equals("ssdp:alive", ignoreCase = true) != true) return null
    return headers.takeIf { !it["location"].isNullOrBlank() }
}

/** Reads the description at LOCATION; only devices with an AVTransport service count. */
private suspend fun resolveDevice(client: HttpClient, headers: Map<String, String>): DeviceInfo? {
    // getValue cannot throw here, because parseSsdpMessage returns only maps with a non-blank
    // location.
    val location = headers.getValue("location")
    val response = client.get(location) { timeout { requestTimeoutMillis = DESCRIPTION_TIMEOUT_MILLIS } }
    // A non-2xx description means no device, not an error.
    if (!response.status.isSuccess()) return null
    val device = parseXmlContent(location, response.bodyAsText(), headers["usn"])
    val avTransport = device.endpoints.avTransport ?: return null
    // Capabilities are optional: a failed SCPD fetch or parse leaves actions and speeds null but
    // still returns the device.
    val capabilities = runCatching {
        val scpd = client.get(resolveUrl(location, avTransport.scpdURL)) {
            timeout { requestTimeoutMillis = DESCRIPTION_TIMEOUT_MILLIS }
        }
        if (scpd.status.isSuccess()) parseScpdServiceCapabilities(scpd.bodyAsText()) else null
    }.getOrNull()
    // Three nested copies change only the AVTransport entry, adding its supported actions and
    // playback speeds.
    return device.copy(
        endpoints = device.endpoints.copy(
            avTransport = avTransport.copy(
                supportedActions = capabilities?.actions,
                supportedPlaybackSpeeds = capabilities?.allowedPlaySpeeds,
            ),
        ),
    )
}

private const val SEARCH_ROUNDS = 3
private const val SEARCH_MX = 2
private const val SEARCH_INTERVAL_MILLIS = 1_500L
/**
 * Each description or SCPD request gets 3 s before it times out.
 */
private const val DESCRIPTION_TIMEOUT_MILLIS = 3_000L
