/*
 * Function object that navigates to SettingThemeRouter when invoked, with no arguments or
 * navigation options.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToSettingTheme(
    private val navigator: MyukoNavigator
) : () -> Unit {
    override fun invoke() {
        navigator.navigate(SettingThemeRouter)
    }
}
