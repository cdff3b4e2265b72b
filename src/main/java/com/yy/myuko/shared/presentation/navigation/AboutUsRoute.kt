package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.aboutus.AboutUsScreen

/** The app's name, icon and version. */
@Composable
fun AboutUsRoute(onBack: () -> Unit) {
    AboutUsScreen(onBack = onBack)
}
