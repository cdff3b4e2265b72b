/*
 * Supplies the about-us destination's content: the transition scope goes into a composition local,
 * then the body decodes the route, composes any route effect and shows the screen with back mapped
 * to popping.
 */
package com.yy.myuko.shared.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.yy.myuko.core.ui.foundation.animate.LocalAnimatedVisibilityScope
import com.yy.myuko.core.ui.navigation.MyukoNavigator
import com.yy.myuko.core.ui.navigation.RouteComposeEffect
import com.yy.myuko.shared.presentation.screen.aboutus.AboutUsScreen

/**
 * NavHost content lambda 包装：CompositionLocalProvider 注入 AnimatedContentScope。
 */
class NavEntryContent19(
    private val navigator: MyukoNavigator,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Descendants reading LocalAnimatedVisibilityScope get this entry's transition scope, but
        // only code composed inside this block sees it.
        CompositionLocalProvider(LocalAnimatedVisibilityScope provides scope) {
            NavEntryContent19Body(entry = entry, navigator = navigator)
        }
    }
}

/**
 * `<AboutUsRouter>` 的内容：路由自身的 Compose 副作用先于页面，返回只出栈。
 */
@Composable
private fun NavEntryContent19Body(entry: NavBackStackEntry, navigator: MyukoNavigator) {
    // The safe cast below yields null for a route that does not implement RouteComposeEffect, so
    // the effect is simply skipped.
    val router = entry.toRoute<AboutUsRouter>()
    (router as? RouteComposeEffect)?.ComposeEffect()
    AboutUsScreen({ navigator.popBackStack() })
}
