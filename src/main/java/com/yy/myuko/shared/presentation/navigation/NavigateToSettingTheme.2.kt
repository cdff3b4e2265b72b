/*
 * Opens SettingRouter carrying the phone and email strings in that order; empty strings pass
 * through unchanged.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToSettingTheme(private val navigator: MyukoNavigator) : () -> Unit {
    override fun invoke() {
        navigator.navigate(SettingThemeRouter)
    }
}
