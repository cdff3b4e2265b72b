package com.yy.myuko.shared.presentation.screen.main.home.component.scaffold

/**
 * Where one waterfall card goes: its column and the y of its top edge, in pixels.
 */
data class VideoModuleWaterfallPlacement(
    val column: Int,
    val top: Int,
)

/**
 * A measured waterfall: each card's placement, in input order, and the height of the tallest
 * column.
 */
data class VideoModuleWaterfallLayout(
    val placements: List<VideoModuleWaterfallPlacement>,
    val height: Int,
)
