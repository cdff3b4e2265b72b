package com.yy.myuko.shared.data.download.model

import kotlinx.serialization.Serializable

/** `download/quota`: today's downloads and whether the user is unlimited. */
@Serializable
data class DownloadQuotaApiData(
    val dailyLimit: Int = 0,
    val usedToday: Int = 0,
    val remainToday: Int = 0,
    val isVip: Boolean = false,
    val vipUnlimited: Boolean = false,
)
