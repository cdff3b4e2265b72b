/*
 * Holds one playback diagnostic event as an immutable record. Only the event type, report time,
 * session id and context are required. Every measurement field, covering first frame, stalls,
 * errors, failed requests, track, device and download speed, defaults to null, so a report can
 * carry just the values that apply to its event. The sampling fields default to a rate of 1.0, not
 * forced, and the trace id list defaults to empty.
 */
package com.yy.myuko.shared.domain.playback.model

/**
 * Being a data class, it compares by value and offers copy, so one report can be derived from
 * another by naming only the fields that change. Because so many parameters share types, such as
 * Long and String, callers should pass named arguments to avoid silently swapping values.
 */
data class PlaybackDiagnosticReport(
    val eventType: PlaybackDiagnosticEventType,
    val reportedAt: Long,
    val sessionId: String,
    val context: PlaybackDiagnosticContext,
    val firstFrameMs: Long? = null,
    val mediaHost: String? = null,
    val stallCount: Int? = null,
    val stallTotalMs: Long? = null,
    val maxStallMs: Long? = null,
    val positionMs: Long? = null,
    val errorCode: String? = null,
    val errorMessage: String? = null,
    val httpStatusCode: Int? = null,
    val errorCauseClass: String? = null,
    val failedResourceKind: PlaybackDiagnosticFailedResourceKind? = null,
    val failedResourceUrl: String? = null,
    val requestAttempt: Int? = null,
    val requestDurationMs: Long? = null,
    val requestTtfbMs: Long? = null,
    val requestBytesLoaded: Long? = null,
    val mediaStartTimeMs: Long? = null,
    val mediaEndTimeMs: Long? = null,
    val trackBitrateBps: Long? = null,
    val trackWidth: Int? = null,
    val trackHeight: Int? = null,
    val cdnRequestId: String? = null,
    val networkType: String? = null,
    val playerCore: String? = null,
    val appVersion: String? = null,
    val osVersion: String? = null,
    val deviceModel: String? = null,
    val averageDownloadSpeedBps: Long? = null,
    val preStallDownloadSpeedBps: Long? = null,
    val stallDownloadSpeedBps: Long? = null,
    val stallMinDownloadSpeedBps: Long? = null,
    val stallMaxNoDataMs: Long? = null,
    val stallMaxTtfbMs: Long? = null,
    val stallMaxRequestDurationMs: Long? = null,
    val stallStartBufferMs: Long? = null,
    val mediaBitrateBps: Long? = null,
    val stallScene: PlaybackDiagnosticStallScene? = null,
    val decodeMode: PlaybackDecodeMode? = null,
    /**
     * 本次上报所用的采样率，默认 1.0。
     */
    val sampleRate: Double = 1.0,
    /**
     * 本次事件是否被强制采样。
     */
    val sampleForced: Boolean = false,
    /**
     * 本次播放会话的服务端链路追踪 ID 列表，默认为空。
     */
    val serverTraceIds: List<String> = emptyList(),
)
