package com.yy.myuko.shared.domain.download.model

/** Episodes downloading ([activeCount]) and waiting, with their overall progress (0..1). */
data class CachingSummary(
    val activeCount: Int,
    val waitingCount: Int,
    val totalProgress: Float,
)
