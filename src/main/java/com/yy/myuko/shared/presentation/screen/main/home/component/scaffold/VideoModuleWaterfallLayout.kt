package com.yy.myuko.shared.presentation.screen.main.home.component.scaffold

/**
 * A measured waterfall: each card's placement, in input order, and the height of the tallest
 * column.
 */
data class VideoModuleWaterfallLayout(
    val placements: List<VideoModuleWaterfallPlacement>,
    val height: Int,
)
