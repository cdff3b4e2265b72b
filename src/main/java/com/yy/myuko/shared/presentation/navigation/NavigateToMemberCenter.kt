/*
 * Navigates to the login route that AuthRouter exposes, with no extra navigation options.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToMemberCenter(private val navigator: MyukoNavigator) : () -> Unit {
    override fun invoke() {
        navigator.navigate(MemberCenterRouter)
    }
}
