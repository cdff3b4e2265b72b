package com.yy.myuko.shared.presentation.screen.episode

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState

@Composable
fun ReportEpisodeModalLayerVisibility(
    visible: Boolean,
    onVisibilityChanged: (Boolean) -> Unit,
) {
    // The latest callback is used, so a changed lambda does not restart the effects.
    val latestOnVisibilityChanged by rememberUpdatedState(onVisibilityChanged)
    // Reports each change of visible, including the first value.
    LaunchedEffect(visible) {
        latestOnVisibilityChanged(visible)
    }
    DisposableEffect(Unit) {
        onDispose {
            // Reports hidden when this leaves composition, so the receiver is never left believing
            // the modal layer is still visible.
            latestOnVisibilityChanged(false)
        }
    }
}
