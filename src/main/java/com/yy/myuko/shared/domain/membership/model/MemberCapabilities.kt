/*
 * Flags and limits of a membership: ads, quality and speed options, downloads, device and
 * concurrency caps, and VIP and SVIP access.
 */
package com.yy.myuko.shared.domain.membership.model

data class MemberCapabilities(
    val adFree: Boolean,
    val maxQuality: String,
    val maxSpeed: List<String>,
    val downloadEnabled: Boolean,
    val dailyDownloadLimit: Int,
    val maxDevices: Int,
    val maxConcurrent: Int,
    val canWatchVip: Boolean,
    val canWatchSvip: Boolean,
)
