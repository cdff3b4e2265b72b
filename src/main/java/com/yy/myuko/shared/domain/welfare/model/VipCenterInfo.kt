/*
 * Snapshot of a user's VIP state, coin balance and device, speed and download limits; expireTime
 * is an optional raw string.
 */
package com.yy.myuko.shared.domain.welfare.model

public data class VipCenterInfo(
    public val currentLevelId: String,
    private val vipName: String,
    public val isVip: Boolean,
    public val expireTime: String?,
    public val coinBalance: Long,
    private val maxDevices: Int,
    private val maxConcurrent: Int,
    private val maxSpeed: List<String>,
    private val downloadEnabled: Boolean,
    private val dailyDownloadLimit: Int,
)
