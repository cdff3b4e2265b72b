/*
 * Bundles a button's text, minimum width and click action into one immutable value.
 */
package com.yy.myuko.shared.presentation.screen.episode.component

import androidx.compose.ui.unit.Dp

internal data class OverlayButton(
    val text: String,
    val minWidth: Dp,
    val onClick: () -> Unit,
)
