package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.bindingemail.BindingEmailScreen

/** Binding an e-mail address to the account. */
@Composable
fun BindingEmailRoute(onBack: () -> Unit) {
    BindingEmailScreen(onBack = onBack)
}
