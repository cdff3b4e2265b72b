// TODO(pending) package com.yy.myuko.shared.presentation.navigation
// TODO(pending) 
// TODO(pending) import androidx.compose.runtime.Composable
// TODO(pending) import com.yy.myuko.shared.presentation.screen.setting.SettingScreen
// TODO(pending) 
// TODO(pending) /** Settings, showing the phone and e-mail its [SettingRouter] carries. */
// TODO(pending) @Composable
// TODO(pending) fun SettingRoute(
// TODO(pending)     onBack: () -> Unit,
// TODO(pending)     onOpenSettingTheme: () -> Unit,
// TODO(pending)     onOpenAboutUs: () -> Unit,
// TODO(pending)     onOpenResetPassword: () -> Unit,
// TODO(pending)     onOpenDeviceManage: () -> Unit,
// TODO(pending)     onOpenLogin: () -> Unit,
// TODO(pending) ) {
// TODO(pending)     val router = currentRouter<SettingRouter>()
// TODO(pending)     SettingScreen(
// TODO(pending)         onBack = onBack,
// TODO(pending)         phone = router.phone,
// TODO(pending)         email = router.email,
// TODO(pending)         onDeviceManage = onOpenDeviceManage,
// TODO(pending)         onDarkMode = onOpenSettingTheme,
// TODO(pending)         onAbout = onOpenAboutUs,
// TODO(pending)         toLogin = onOpenLogin,
// TODO(pending)         onChangePassword = onOpenResetPassword,
// TODO(pending)     )
// TODO(pending) }
