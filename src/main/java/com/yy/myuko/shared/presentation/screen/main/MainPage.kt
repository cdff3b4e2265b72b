package com.yy.myuko.shared.presentation.screen.main

import kotlinx.serialization.Serializable

/**
 * The tabs of the main screen, in bar order: the home feed, the film library, the task centre
 * (welfare) and the user's page.
 */
@Serializable
enum class MainPage(val title: String) {
    Home("首页"),
    Films("片库"),
    Task("福利"),
    Me("我的"),
}
