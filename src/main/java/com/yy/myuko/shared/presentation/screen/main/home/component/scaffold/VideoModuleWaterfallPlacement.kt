/*
 * Where one waterfall card goes: its column index and its top offset.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.scaffold

data class VideoModuleWaterfallPlacement(
    val column: Int,
    val top: Int,
)
