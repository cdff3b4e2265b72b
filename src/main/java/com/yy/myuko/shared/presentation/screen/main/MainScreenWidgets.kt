package com.yy.myuko.shared.presentation.screen.main

/**
 * Receiver of the main screen's page composables (`MainScreenWidgets.HomePage`, ...), so they are
 * named apart from the standalone screens.
 */
object MainScreenWidgets

/**
 * A request from a tab to continue a task flow on the sign-in screen: the task and where it came
 * from.
 */
data class TaskFlowRequest(
    val taskId: String?,
    val source: String,
)
