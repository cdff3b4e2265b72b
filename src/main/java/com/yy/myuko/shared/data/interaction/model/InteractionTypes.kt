package com.yy.myuko.shared.data.interaction.model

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
