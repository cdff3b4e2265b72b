/*
 * Shows the skin store; its only exit is the back callback.
 */
package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.skinstore.SkinStoreScreen

/** The skin store. */
@Composable
fun SkinStoreRoute(onBack: () -> Unit) {
    SkinStoreScreen(onBack = onBack)
}
