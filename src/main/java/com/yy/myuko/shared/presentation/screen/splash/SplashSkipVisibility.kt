/*
 * Decides whether the splash skip control is shown.
 */
package com.yy.myuko.shared.presentation.screen.splash

fun splashSkipVisible(
    state: SplashState,
    skipAllowed: Boolean,
): Boolean {
    // Any other state or config returns false.
    val splash =
        (state as? SplashState.Showing.Brand)
            ?.config as? SplashConfig.ExistingUserSplash
            ?: return false
    // Both the config flag and the caller's permission must be true.
    return splash.skipEnabled && skipAllowed
}
