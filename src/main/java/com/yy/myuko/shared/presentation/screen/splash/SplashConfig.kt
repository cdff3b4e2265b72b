/*
 * Two splash modes: a timed, optionally skippable single-media splash for existing users, or a
 * paged guide for new users.
 */
package com.yy.myuko.shared.presentation.screen.splash

import androidx.compose.runtime.Immutable

@Immutable
sealed interface SplashConfig {

    data class ExistingUserSplash(
        val content: SplashMedia,
        val durationMillis: Long = 5000L,
        val skipEnabled: Boolean = true,
    ) : SplashConfig

    data class NewUserGuide(
        val pages: List<GuidePage>,
    ) : SplashConfig
}
