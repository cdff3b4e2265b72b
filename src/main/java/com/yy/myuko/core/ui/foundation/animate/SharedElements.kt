package com.yy.myuko.core.ui.foundation.animate

import androidx.compose.animation.BoundsTransform
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect

/**
 * The scope of the enclosing SharedTransitionLayout; null where shared elements are off, such as
 * inside dialogs.
 */
val LocalSharedTransitionScope: ProvidableCompositionLocal<SharedTransitionScope?> =
    staticCompositionLocalOf { null }

/** Bounds of a shared container move and resize on one spring. */
@OptIn(ExperimentalSharedTransitionApi::class)
val sharedElementSpec: BoundsTransform = BoundsTransform { _: Rect, _: Rect ->
    spring(
        dampingRatio = Spring.DampingRatioNoBouncy,
        stiffness = Spring.StiffnessMediumLow,
        visibilityThreshold = Rect.VisibilityThreshold,
    )
}

/**
 * Makes this element the shared container identified by [token], which transforms into the
 * element with the same token on the next page. Without a shared transition scope the modifier is
 * returned unchanged.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun Modifier.sharedContainerTransform(
    token: Any,
    renderInOverlayDuringTransition: Boolean = true,
): Modifier {
    val sharedTransitionScope = LocalSharedTransitionScope.current ?: return this
    val animatedVisibilityScope = LocalAnimatedVisibilityScope.current
    return with(sharedTransitionScope) {
        this@sharedContainerTransform.sharedBounds(
            sharedContentState = rememberSharedContentState(token),
            animatedVisibilityScope = animatedVisibilityScope,
            boundsTransform = sharedElementSpec,
            renderInOverlayDuringTransition = renderInOverlayDuringTransition,
        )
    }
}
