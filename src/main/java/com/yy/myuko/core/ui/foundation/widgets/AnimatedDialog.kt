/*
 * Shows a dialog whose content animates in and out, and keeps the dialog window alive until the
 * exit animation has finished. One MutableTransitionState is driven by `visible` and shared by the
 * window-presence check and AnimatedVisibility. A snapshot flow watches the same state and calls
 * the optional finished callbacks whenever a transition settles.
 */
package com.yy.myuko.core.ui.foundation.widgets

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.yy.myuko.core.ui.foundation.animate.LocalAnimatedVisibilityScope
import com.yy.myuko.core.ui.foundation.animate.LocalSharedTransitionScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlin.math.roundToInt

@Composable
fun AnimatedDialog(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(),
    enterTransition: EnterTransition = fadeIn(initialAlpha = 0f) + slideInVertically { (it * 0.2).roundToInt() },
    exitTransition: ExitTransition = fadeOut(targetAlpha = 0f) + slideOutVertically { (it * 0.2).roundToInt() },
    onEnterAnimationFinished: (() -> Unit)? = null,
    onExitAnimationFinished: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // Starting at false means a dialog first composed with visible = true still plays its enter
    // animation.
    val enterExitState = remember { MutableTransitionState(false) }

    LaunchedEffect(visible) { enterExitState.targetState = visible }

    // Holding the callbacks as updated state lets the single long-running collector below call the
    // latest lambdas without restarting.
    val currentOnEnterAnimationFinished = rememberUpdatedState(onEnterAnimationFinished)
    val currentOnExitAnimationFinished = rememberUpdatedState(onExitAnimationFinished)

    LaunchedEffect(Unit) {
        // Report each settled state, skipping the initial idle one
        snapshotFlow { enterExitState.isIdle to enterExitState.currentState }
            .filter { it.first }
            .drop(1)
            .collect { (_, currentState) ->
                if (currentState) currentOnEnterAnimationFinished.value?.invoke()
                else currentOnExitAnimationFinished.value?.invoke()
            }
    }

    // When exit finishes, the state is idle with currentState false, so the window leaves
    // composition only after the animation ends.
    if (enterExitState.currentState || !enterExitState.isIdle) {
        Dialog(onDismissRequest = onDismissRequest, properties = properties) {
            AnimatedVisibility(
                visibleState = enterExitState,
                enter = enterTransition,
                exit = exitTransition,
            ) {
                CompositionLocalProvider(
                    LocalSharedTransitionScope provides null,
                    LocalAnimatedVisibilityScope provides this,
                ) {
                    content()
                }
            }
        }
    }
}
