package com.yy.myuko.shared.domain.download.model

/** Downloads left after an order: today's, permanent (bought or earned) and their total. */
data class BatchQuotaRemain(
    val daily: Int,
    val permanent: Int,
    val total: Int,
    val unlimited: Boolean,
)
