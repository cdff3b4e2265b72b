package com.yy.myuko.shared.domain.welfare.model

/** 观看时长奖励对外模型：进度、阈值与已领态。 */
public data class WatchDurationProgress(
    public val watchedSeconds: Int,
    public val targetSeconds: Int,
    public val granted: Boolean,
    private val rewardType: WatchDurationRewardType,
    private val rewardAmount: Long,
    private val counted: Boolean,
)
