package com.yy.myuko.shared.presentation.screen.main.home

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.app.AppTheme

/**
 * Wraps a home preview in the app theme.
 */
@Composable
internal fun AppPreview(content: @Composable () -> Unit) {
    AppTheme(content)
}
