package com.yy.myuko.shared.data.playback.model

import kotlinx.serialization.Serializable

/**
 * 诊断上报响应结构
 */
@Serializable
data class PlaybackDiagnosticResponseData(
    val reportId: String = "",
    private val accepted: Boolean = false,
)
