package com.yy.myuko.core.ui.foundation.overlay

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** Renders app content and overlay layers above it in stable z-order. */
@Composable
fun OverlayHost(
    providers: List<OverlayProvider>,
    content: @Composable () -> Unit,
) {
    // The sort is stable, so equal zIndex values keep list order, and higher zIndex values draw
    // later, above lower ones.
    val sortedProviders =
        remember(providers) {
            providers.sortedBy(OverlayProvider::zIndex)
        }

    content()
    sortedProviders.forEach { it.Content() }
}
