package com.yy.myuko.feature.videoplayer.ui.vertical

/**
 * The tip shown while the vertical progress bar is dragged: direction and "position / total".
 */
data class VerticalSeekTipState(
    val direction: DragDirection,
    val positionText: String,
    val totalDurationText: String,
)
