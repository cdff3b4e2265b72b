/*
 * Shows settings with the phone and e-mail from the route, and maps each screen action to a caller
 * callback of a different name.
 */
package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.setting.SettingScreen

/** Settings, showing the phone and e-mail its [SettingRouter] carries. */
@Composable
fun SettingRoute(
    onBack: () -> Unit,
    onOpenSettingTheme: () -> Unit,
    onOpenAboutUs: () -> Unit,
    onOpenResetPassword: () -> Unit,
    onOpenDeviceManage: () -> Unit,
    onOpenLogin: () -> Unit,
) {
    val router = currentRouter<SettingRouter>()
    // A missing phone or e-mail shows as the route's default ""; the dark-mode action opens the
    // theme page.
    SettingScreen(
        onBack = onBack,
        phone = router.phone,
        email = router.email,
        onDeviceManage = onOpenDeviceManage,
        onDarkMode = onOpenSettingTheme,
        onAbout = onOpenAboutUs,
        toLogin = onOpenLogin,
        onChangePassword = onOpenResetPassword,
    )
}
