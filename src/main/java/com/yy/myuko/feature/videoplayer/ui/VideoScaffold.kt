/*
 * Stacks the player's layers as children of one black Box in call order, so each later child draws
 * above the earlier ones and gets touches before them. Content slots each get a full-size Box.
 * Chrome slots sit in fading AnimatedVisibility blocks driven by the ControllerVisibility that
 * controllerState computes. The floating bottom-end row and the side sheet are outside that
 * control.
 */
package com.yy.myuko.feature.videoplayer.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The player's layers, bottom to top: the video, the danmaku, the detail layer, the gesture host,
 * the floating message, then the controller chrome (top bar, bottom bar, side buttons, gesture
 * lock, detached slider) that [controllerState] shows and hides, and last the side sheet.
 *
 * @param expanded true in full screen: the bars keep clear of [contentWindowInsets].
 * @param maintainAspectRatio keeps the video at 16:9 inside the player area.
 */
@Composable
fun VideoScaffold(
    expanded: Boolean,
    modifier: Modifier = Modifier,
    contentWindowInsets: WindowInsets = WindowInsets(0),
    maintainAspectRatio: Boolean = false,
    controllerState: PlayerControllerState,
    topBar: @Composable RowScope.() -> Unit = {},
    video: @Composable BoxScope.() -> Unit = {},
    danmaku: @Composable BoxScope.() -> Unit = {},
    detail: @Composable BoxScope.() -> Unit = {},
    gestureHost: @Composable BoxWithConstraintsScope.() -> Unit = {},
    floatingMessage: @Composable BoxScope.() -> Unit = {},
    rhsButtons: @Composable ColumnScope.() -> Unit = {},
    gestureLock: @Composable RowScope.() -> Unit = {},
    bottomBar: @Composable BoxScope.() -> Unit = {},
    detachedProgressSlider: @Composable () -> Unit = {},
    floatingBottomEnd: @Composable RowScope.() -> Unit = {},
    rhsSheet: @Composable () -> Unit = {},
) {
    // Reading the computed visibility subscribes this composable to the controller's snapshot
    // state, so toggling, locking or an always-on request recomposes the chrome with a new preset.
    val visibility = controllerState.visibility
    Box(modifier.background(Color.Black)) {
        // With maintainAspectRatio the box is full width and width × 9/16 tall, centred: 360 dp
        // wide gives 202.5 dp, leaving black bands above and below; otherwise it fills the area.
        Box(
            Modifier
                .align(Alignment.Center)
                .then(if (maintainAspectRatio) Modifier.fillMaxWidth().aspectRatio(16f / 9f) else Modifier.fillMaxSize()),
            contentAlignment = Alignment.Center,
        ) {
            video()
        }
        // Each overlay layer fills the whole area so its content can place itself; only the
        // gesture host gets constraints to read its size.
        Box(Modifier.fillMaxSize()) { danmaku() }
        Box(Modifier.fillMaxSize()) { detail() }
        BoxWithConstraints(Modifier.fillMaxSize()) { gestureHost() }
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { floatingMessage() }

        // The bars keep clear of the system bars only in full screen.
        val insetsModifier = if (expanded) Modifier.windowInsetsPadding(contentWindowInsets) else Modifier
        // Shown only in the Visible preset; when locked, LockOnly keeps topBar false, so just the
        // lock row appears.
        AnimatedVisibility(
            visible = visibility.topBar,
            modifier = Modifier.align(Alignment.TopCenter),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // The gradient comes before the insets padding, so in full screen it still spans the
            // system bar area while the topBar content is kept clear of it.
            Row(
                Modifier
                    .fillMaxWidth()
                    .background(Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.6f), Color.Transparent)))
                    .then(insetsModifier),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                topBar()
            }
        }
        // The side buttons follow the bottomBar flag, so they appear and disappear together with
        // the bottom bar.
        AnimatedVisibility(
            visible = visibility.bottomBar,
            modifier = Modifier.align(Alignment.CenterEnd),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            Column(insetsModifier.padding(end = 8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                rhsButtons()
            }
        }
        // gestureLock is true in both Visible and LockOnly, so the lock button stays reachable
        // while locked.
        AnimatedVisibility(
            visible = visibility.gestureLock,
            modifier = Modifier.align(Alignment.CenterStart).fillMaxWidth(),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            Row(insetsModifier.padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                gestureLock()
            }
        }
        // With only fade transitions, a hidden bar keeps its height until its fade ends; then the
        // column shrinks and the floating row above it drops down.
        Column(Modifier.align(Alignment.BottomCenter).fillMaxWidth()) {
            Row(
                Modifier.align(Alignment.End).then(insetsModifier),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Not tied to visibility, so this row stays shown even when the chrome is hidden
                // or locked.
                floatingBottomEnd()
            }
            AnimatedVisibility(visible = visibility.bottomBar, enter = fadeIn(), exit = fadeOut()) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.6f))))
                        .then(insetsModifier),
                ) {
                    bottomBar()
                }
            }
            AnimatedVisibility(visible = visibility.detachedSlider, enter = fadeIn(), exit = fadeOut()) {
                Box(Modifier.fillMaxWidth()) { detachedProgressSlider() }
            }
        }
        // Composed last and unwrapped, so an open sheet covers every layer and sizes itself.
        rhsSheet()
    }
}
