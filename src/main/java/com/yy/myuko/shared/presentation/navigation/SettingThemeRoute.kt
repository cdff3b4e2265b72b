package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.setting.DarkModeScreen

/** Dark mode: follow the system or pick one. */
@Composable
fun SettingThemeRoute(onBack: () -> Unit) {
    DarkModeScreen(onBack = onBack)
}
