package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.yy.myuko.core.ui.navigation.NavRouter

/**
 * The route of the destination being composed. Inside a destination the back stack entry is the
 * [LocalViewModelStoreOwner], and its arguments decode back into the route [T].
 */
@Composable
internal inline fun <reified T : NavRouter> currentRouter(): T {
    val entry = checkNotNull(LocalViewModelStoreOwner.current as? NavBackStackEntry) {
        "currentRouter is only available inside a navigation destination"
    }
    return remember(entry) { entry.toRoute<T>() }
}
