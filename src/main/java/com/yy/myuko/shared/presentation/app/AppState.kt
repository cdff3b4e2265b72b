package com.yy.myuko.shared.presentation.app

import android.content.Context
import androidx.compose.runtime.Stable
import com.yy.myuko.core.ui.foundation.theme.DarkMode
import com.yy.myuko.core.ui.navigation.NavRouter
import io.ktor.client.HttpClient

/**
 * App 级共享 UI 状态。
 */
@Stable
class AppState(
    val context: Context,
    val startRoute: NavRouter,
    val imageLoaderClient: HttpClient,
    val initialDarkMode: DarkMode,
)
