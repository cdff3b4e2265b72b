/*
 * Holds membership capability flags and limits decoded from API data.
 */
package com.yy.myuko.shared.data.membership.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so missing fields decode as false, zero, empty string or empty
 * list.
 */
@Serializable
data class MemberCapabilitiesApiData(
    val adFree: Boolean = false,
    val maxQuality: String = "",
    val maxSpeed: List<String> = emptyList(),
    val downloadEnabled: Boolean = false,
    val dailyDownloadLimit: Int = 0,
    val maxDevices: Int = 0,
    val maxConcurrent: Int = 0,
    val canWatchVip: Boolean = false,
    val canWatchSvip: Boolean = false,
)
