package com.yy.myuko.shared.presentation.screen.episode.layout

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Provides a layout composable for the wide full-screen video mode.
 *
 * Wraps the movable player content in a [Box] with a shared element transition modifier.
 *
 * @param animatedVisibilityScope The animated visibility scope for transition timing.
 * @param movablePlayer Composable that renders the player content with the given modifier.
 */
@Composable
fun SharedTransitionScope.WideFullLayout(
    animatedVisibilityScope: AnimatedVisibilityScope,
    movablePlayer: @Composable (Modifier) -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // Only layouts that use the same "PlayerContent" key take part in this shared element
        // transition, so the key must stay identical wherever the player is placed.
        movablePlayer(
            Modifier
                .fillMaxSize()
                .sharedElement(
                    sharedContentState = rememberSharedContentState("PlayerContent"),
                    animatedVisibilityScope = animatedVisibilityScope,
                ),
        )
    }
}
