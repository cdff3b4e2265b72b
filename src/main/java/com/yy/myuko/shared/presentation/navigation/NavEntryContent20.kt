/*
 * Supplies the skin-store destination's content by decoding the route inside a composition local
 * that carries the transition scope, composing any route effect, then showing the screen.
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
import com.yy.myuko.shared.presentation.screen.skinstore.SkinStoreScreen

/**
 * `<SkinStoreRouter>` 的 NavHost content lambda 包装：CompositionLocalProvider 注入 AnimatedContentScope。
 */
class NavEntryContent20(
    private val navigator: MyukoNavigator,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        CompositionLocalProvider(LocalAnimatedVisibilityScope provides scope) {
            // Decoding sits inside the provider block, so the route effect and the screen both
            // compose with the scope available.
            val router = entry.toRoute<SkinStoreRouter>()
            // 路由自身声明的 Compose 副作用
            (router as? RouteComposeEffect)?.ComposeEffect()
            // The screen's only callback is back, which pops one entry from the navigator.
            SkinStoreScreen({ navigator.popBackStack() })
        }
    }
}
