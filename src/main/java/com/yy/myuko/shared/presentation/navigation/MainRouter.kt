package com.yy.myuko.shared.presentation.navigation

import com.yy.myuko.core.ui.navigation.NavRouter
import com.yy.myuko.shared.presentation.screen.main.MainPage
import kotlinx.serialization.Serializable

/**
 * The main screen; [page] is the tab it opens on and [taskId] the task the task centre was opened
 * for. The companion values name the tabs the app navigates to.
 */
@Serializable
data class MainRouter(
    val page: MainPage = MainPage.Home,
    val taskId: String? = null,
) : NavRouter {
    companion object {
        // Both spellings are in use; the field keeps Home's JVM name apart from home's getter.
        @JvmField
        val Home: MainRouter = MainRouter(MainPage.Home)
        val home: MainRouter get() = Home
        val films: MainRouter = MainRouter(MainPage.Films)
        val task: MainRouter = MainRouter(MainPage.Task)
    }
}
