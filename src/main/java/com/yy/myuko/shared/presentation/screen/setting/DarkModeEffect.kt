/*
 * One-off effect carrying the dark mode to apply, plus whether the view must report that
 * follow-system was turned off.
 */
package com.yy.myuko.shared.presentation.screen.setting

import com.yy.myuko.core.ui.foundation.theme.DarkMode

sealed interface DarkModeEffect {
    /// 应用模式，[notifyFollowSystemDisabled] 表示是否需通知 View 跟随系统已关闭。
    data class ApplyMode(
        val mode: DarkMode,
        val notifyFollowSystemDisabled: Boolean,
    ) : DarkModeEffect
}
