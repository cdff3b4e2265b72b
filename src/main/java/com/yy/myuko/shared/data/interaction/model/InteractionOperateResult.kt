package com.yy.myuko.shared.data.interaction.model

import kotlinx.serialization.Serializable

/**
 * `interaction/operate` 的结果：操作后的状态（1 已点赞，0 未点赞）与目标的点赞数。
 */
@Serializable
data class InteractionOperateResult(
    val voteStatus: Int = 0,
    val likeCount: Long = 0,
)
