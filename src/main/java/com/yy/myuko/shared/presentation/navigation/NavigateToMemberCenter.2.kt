/*
 * Opens the member center screen through its object route, so the call needs no arguments.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

/** Navigates to member center. */
class NavigateToMemberCenter(
    private val navigator: MyukoNavigator
) : () -> Unit {
    override fun invoke() {
        navigator.navigate(MemberCenterRouter)
    }
}
