/*
 * Installs the app navigator as a composition local so that routes deeper in the tree can navigate
 * without taking it as a parameter.
 */
package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.yy.myuko.core.ui.navigation.LocalNavigator
import com.yy.myuko.core.ui.navigation.MyukoNavigator

/**
 * Makes [navigator] the app's [LocalNavigator] for [content].
 */
@Composable
fun ProvideAppNavigator(
    navigator: MyukoNavigator,
    content: @Composable () -> Unit,
) {
    // DownloadSelectRoute reads LocalNavigator.current, so it gets this navigator only from inside
    // content.
    CompositionLocalProvider(LocalNavigator provides navigator, content = content)
}
