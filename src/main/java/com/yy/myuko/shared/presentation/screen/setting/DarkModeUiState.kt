package com.yy.myuko.shared.presentation.screen.setting

/**
 * 深色模式页没有自己的状态：当前模式取自 LocalDarkMode，变化都以 [DarkModeEffect] 发出。
 */
data object DarkModeUiState
