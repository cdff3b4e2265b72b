package com.yy.myuko.shared.data.welfare.model

import kotlinx.serialization.Serializable

/** 领取活动奖励请求；兑换码活动的兑换码放在 [stageId]。 */
@Serializable
data class ClaimActivityRequest(
    val activityId: String,
    val stageId: String = "",
)
