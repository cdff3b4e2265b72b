package com.yy.myuko.shared.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.NavBackStackEntry
import com.yy.myuko.core.ui.foundation.animate.LocalAnimatedVisibilityScope
import com.yy.myuko.core.ui.navigation.MyukoNavigator

/**
 * NavHost content lambda 包装：CompositionLocalProvider 注入 AnimatedContentScope。
 */
class NavEntryContent19(
    private val navigator: MyukoNavigator,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // AnimatedContentScope is an AnimatedVisibilityScope, so descendants reading
        // LocalAnimatedVisibilityScope animate with this destination's own enter and exit
        // transition.
        CompositionLocalProvider(LocalAnimatedVisibilityScope provides scope) {
            NavEntryContent19Body(entry = entry, navigator = navigator)
        }
    }
}
