package com.yy.myuko.shared.domain.playback.usecase

/**
 * [value] 是在诊断会话 [sessionId]（调用时的活动会话，可为 null）内算出的结果。
 */
data class PlaybackDiagnosticSessionBoundResult<T>(
    val sessionId: String?,
    val value: T,
)
