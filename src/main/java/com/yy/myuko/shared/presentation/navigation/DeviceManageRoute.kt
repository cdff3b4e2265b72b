package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.device.DeviceManageScreen

/** The devices signed in to the account. */
@Composable
fun DeviceManageRoute(onBack: () -> Unit) {
    DeviceManageScreen(onBack = onBack)
}
