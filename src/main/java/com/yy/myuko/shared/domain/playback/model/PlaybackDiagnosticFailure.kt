package com.yy.myuko.shared.domain.playback.model

/** 一次要上报给播放诊断的失败：稳定的错误码与说明。 */
data class PlaybackDiagnosticFailure(
    val errorCode: String,
    val message: String,
)
