package com.yy.myuko.shared.presentation.screen.splash

import androidx.compose.runtime.Immutable

/**
 * One page of the new-user guide.
 */
@Immutable
data class GuidePage(
    val content: SplashMedia,
)
