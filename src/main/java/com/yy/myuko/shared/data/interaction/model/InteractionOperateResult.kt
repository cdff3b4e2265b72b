package com.yy.myuko.shared.data.interaction.model

import kotlinx.serialization.Serializable

/** Result of an interaction action: the target's like state and count afterwards. */
@Serializable
data class InteractionOperateResult(
    val targetId: String = "",
    val isLiked: Boolean = false,
    val likeCount: Long = 0L,
)

/** Kinds of interaction target. */
object InteractionTargetType {
    const val VIDEO: Int = 1
    const val COMMENT: Int = 2
    const val DANMAKU: Int = 3
}

/** Interaction actions. */
object InteractionActionType {
    const val LIKE: Int = 1
    const val UNLIKE: Int = 2
}
