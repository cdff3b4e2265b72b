/*
 * Function object that navigates to DeviceManageRouter each time it is invoked, taking no
 * arguments.
 */
package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.MyukoNavigator

class NavigateToDeviceManage(
    private val navigator: MyukoNavigator
) : () -> Unit {
    override fun invoke() {
        navigator.navigate(DeviceManageRouter)
    }
}
