package com.yy.myuko.core.ui.foundation.animate

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.IntOffset

/**
 * Transitions for AnimatedContent. A spec typed on a star-projected scope fits the transitionSpec
 * of AnimatedContent over any state type.
 */
@Immutable
class AnimatedContentMotionScheme(
    /** The default swap: the new content fades in after the old one has mostly faded out. */
    val standard: AnimatedContentTransitionScope<*>.() -> ContentTransform,
)

/**
 * The app's animation specs, read through MyukoTheme.motionScheme.
 */
@Immutable
class MyukoMotionScheme(
    val animatedContent: AnimatedContentMotionScheme,
    /** Fade-in of a list item that appears. */
    val feedItemFadeInSpec: FiniteAnimationSpec<Float>,
    /** Movement of a list item whose position changes. */
    val feedItemPlacementSpec: FiniteAnimationSpec<IntOffset>,
    /** Fade-out of a list item that goes away, and of placeholders that give way to content. */
    val feedItemFadeOutSpec: FiniteAnimationSpec<Float>,
) {
    companion object {
        val Default: MyukoMotionScheme = MyukoMotionScheme(
            animatedContent = AnimatedContentMotionScheme(
                standard = {
                    fadeIn(tween(durationMillis = 220, delayMillis = 90)) togetherWith
                        fadeOut(tween(durationMillis = 90))
                },
            ),
            feedItemFadeInSpec = tween(durationMillis = 220),
            feedItemPlacementSpec = spring(
                stiffness = Spring.StiffnessMediumLow,
                visibilityThreshold = IntOffset.VisibilityThreshold,
            ),
            feedItemFadeOutSpec = tween(durationMillis = 220),
        )
    }
}

/** Without a provider, reads get the default scheme. */
val LocalMotionScheme: ProvidableCompositionLocal<MyukoMotionScheme> =
    staticCompositionLocalOf { MyukoMotionScheme.Default }

/**
 * Provides the motion locals the theme and the navigation host read.
 */
@Composable
fun ProvideAniMotionCompositionLocals(content: @Composable () -> Unit) {
    CompositionLocalProvider(
        LocalMotionScheme provides MyukoMotionScheme.Default,
        LocalNavigationMotionScheme provides NavigationMotionScheme.Default,
        content = content,
    )
}
