package com.yy.myuko.shared.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable as entryComposable
import androidx.navigation.toRoute
import com.yy.myuko.core.ui.foundation.animate.LocalAnimatedVisibilityScope
import com.yy.myuko.core.ui.navigation.NavRouter
import com.yy.myuko.core.ui.navigation.RouteComposeEffect
import kotlin.reflect.KType

/**
 * A destination of the app's graph. Its content runs the way every entry of the app runs (see
 * NavEntryContent2): under the entry's transition scope as [LocalAnimatedVisibilityScope], which
 * shared-element modifiers read, and after the route's own [RouteComposeEffect], if it has one.
 */
internal inline fun <reified T : NavRouter> NavGraphBuilder.composable(
    typeMap: Map<KType, @JvmSuppressWildcards NavType<*>> = emptyMap(),
    noinline content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
) {
    entryComposable<T>(typeMap = typeMap) { entry ->
        val scope = this
        CompositionLocalProvider(LocalAnimatedVisibilityScope provides scope) {
            (entry.toRoute<T>() as? RouteComposeEffect)?.ComposeEffect()
            scope.content(entry)
        }
    }
}
