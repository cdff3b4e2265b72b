package com.yy.myuko.shared.presentation.screen.setting

/**
 * 深色模式页操作。
 */
sealed interface DarkModeAction {
    /**
     * The dark switch: [checked] picks Dark or Light; [isFollowSystem] says whether following the
     * system was on when it was flipped. Equality and hash use both flags.
     */
    data class SetDarkMode(val checked: Boolean, val isFollowSystem: Boolean) : DarkModeAction

    /**
     * The follow-system switch; [isActualDark] is the look on screen when it is turned off.
     */
    data class SetFollowSystem(val checked: Boolean, val isActualDark: Boolean) : DarkModeAction
}
