/*
 * Opens the register route of AuthRouter as a single-top entry, first popping the back stack back
 * to AuthRouter.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToSetting(private val navigator: MyukoNavigator) : (String, String) -> Unit {
    override fun invoke(phone: String, email: String) {
        navigator.navigate(SettingRouter(phone, email))
    }
}
