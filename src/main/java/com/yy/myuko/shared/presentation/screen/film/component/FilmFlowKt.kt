package com.yy.myuko.shared.presentation.screen.film.component

import androidx.compose.runtime.Composable
import com.yy.myuko.core.ui.foundation.widgets.EdgeDisplayState
import com.yy.myuko.core.ui.foundation.widgets.LodeEdge
import com.yy.myuko.shared.presentation.widget.AppEdgeIndicator

// Edge indicator slot content; the float argument is not passed on.
@Composable
fun invokeEdgeIndicator(lodeEdge: LodeEdge, displayState: EdgeDisplayState, amount: Float) =
    AppEdgeIndicator(lodeEdge, displayState)

/**
 * Emits no UI, so any composable slot given this function renders nothing and takes no space.
 */
@Composable
fun invokeEmptyComposable() {}
