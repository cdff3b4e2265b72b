/*
 * Holds the AnimatedVisibilityScope that sharedContainerTransform reads; a read without a provider
 * throws IllegalStateException.
 */
package com.yy.myuko.core.ui.foundation.animate

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Static local: providing another scope recomposes everything under that provider.
 */
val LocalAnimatedVisibilityScope: ProvidableCompositionLocal<AnimatedVisibilityScope> =
    staticCompositionLocalOf { throw IllegalStateException("AnimatedVisibilityScope is not provided") }
