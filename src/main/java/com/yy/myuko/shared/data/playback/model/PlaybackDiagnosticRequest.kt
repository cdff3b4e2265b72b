package com.yy.myuko.shared.data.playback.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

// Unset optional fields are left out of the payload; sampling fields are always sent.
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class PlaybackDiagnosticRequest(
    val eventType: String,
    val reportedAt: Long,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val sessionId: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val videoId: Long? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val episodeId: Long? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val sourceName: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val quality: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val playUrlHost: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val firstFrameMs: Int? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val stallCount: Int? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val stallTotalMs: Int? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val maxStallMs: Int? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val positionMs: Int? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val errorCode: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val errorMsg: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val httpStatusCode: Int? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val errorCauseClass: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val failedResourceKind: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val failedResourceUrl: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val requestAttempt: Int? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val requestDurationMs: Int? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val requestTtfbMs: Int? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val requestBytesLoaded: Long? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val mediaStartTimeMs: Int? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val mediaEndTimeMs: Int? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val trackBitrateBps: Long? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val trackWidth: Int? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val trackHeight: Int? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val cdnRequestId: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val networkType: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val playerCore: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val appVersion: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val osVersion: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val deviceModel: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val averageDownloadSpeedBps: Long? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val preStallDownloadSpeedBps: Long? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val stallDownloadSpeedBps: Long? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val stallMinDownloadSpeedBps: Long? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val stallMaxNoDataMs: Int? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val stallMaxTtfbMs: Int? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val stallMaxRequestDurationMs: Int? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val stallStartBufferMs: Int? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val mediaBitrateBps: Long? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val stallScene: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER) val decodeMode: String? = null,
    @EncodeDefault val sampleRate: Double = 1.0,
    @EncodeDefault val sampleForced: Boolean = false,
    @EncodeDefault val serverTraceIds: List<String> = emptyList(),
)
