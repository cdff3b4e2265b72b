/*
 * Supplies the forget-password destination's content: inside a composition local carrying the
 * transition scope, it decodes the route, composes any route effect, then shows the screen.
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
import com.yy.myuko.shared.presentation.screen.auth.forget.ForgetPasswordScreen

/**
 * `<ForgetPasswordRouter>` 的 NavHost content lambda 包装：CompositionLocalProvider 注入 AnimatedContentScope。
 */
class NavEntryContent2(
    private val navigator: MyukoNavigator,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * Implementing the composable function type lets an instance be passed straight to NavHost as
     * entry content, holding the navigator it needs.
     */
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        CompositionLocalProvider(LocalAnimatedVisibilityScope provides scope) {
            // toRoute rebuilds the route object from the entry's arguments each time this block
            // composes.
            val router = entry.toRoute<ForgetPasswordRouter>()
            // 路由自身声明的 Compose 副作用
            (router as? RouteComposeEffect)?.ComposeEffect()
            // Back only pops, returning to the previous destination.
            ForgetPasswordScreen(
                { navigator.popBackStack() },
            )
        }
    }
}
