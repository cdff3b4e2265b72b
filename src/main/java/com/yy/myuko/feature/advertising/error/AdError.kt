package com.yy.myuko.feature.advertising.error

/** An error the ad SDK reported: its code and message. */
data class AdError(
    val code: Int,
    val message: String,
)
