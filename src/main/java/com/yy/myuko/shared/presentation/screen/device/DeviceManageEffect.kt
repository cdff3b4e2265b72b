package com.yy.myuko.shared.presentation.screen.device

/**
 * 登录设备管理页的一次性事件。
 */
sealed interface DeviceManageEffect {
    data class ShowMessage(val message: String) : DeviceManageEffect

    /** Changing the primary device needs a bound e-mail first. */
    data object ShowBindEmail : DeviceManageEffect
}
