package com.yy.myuko.shared.data.playback.http

import com.yy.myuko.shared.domain.playback.usecase.PlaybackDiagnosticSessionStore
import com.yy.myuko.shared.domain.playback.usecase.currentPlaybackDiagnosticSessionId
import com.yy.myuko.shared.domain.playback.usecase.isValidPlaybackServerTraceId
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.util.AttributeKey

/** Configuration of [PlaybackDiagnosticTracePlugin]. */
class PlaybackDiagnosticTracePluginConfig {
    /** Where server trace ids are recorded; without a store the plugin does nothing. */
    var sessionStore: PlaybackDiagnosticSessionStore? = null
}

/** Response header carrying the server's trace id of a request. */
internal const val PLAYBACK_SERVER_TRACE_HEADER = "X-Trace-Id"

private val TraceSessionIdKey = AttributeKey<String>("PlaybackDiagnosticTraceSessionId")

/**
 * Records the server trace id of every request made inside a playback diagnostic session (see
 * `withPlaybackDiagnosticSession`) on that session, so diagnostic reports can name the server
 * requests of the session.
 */
val PlaybackDiagnosticTracePlugin = createClientPlugin("PlaybackDiagnosticTrace", ::PlaybackDiagnosticTracePluginConfig) {
    val store = pluginConfig.sessionStore
    onRequest { request, _ ->
        // The session is bound to the caller's coroutine, so it is read while the request is built.
        currentPlaybackDiagnosticSessionId()?.let { request.attributes.put(TraceSessionIdKey, it) }
    }
    onResponse { response ->
        val sessionId = response.call.attributes.getOrNull(TraceSessionIdKey) ?: return@onResponse
        val traceId = response.headers[PLAYBACK_SERVER_TRACE_HEADER]?.takeIf { it.isValidPlaybackServerTraceId() }
            ?: return@onResponse
        store?.recordServerTrace(sessionId, traceId)
    }
}
