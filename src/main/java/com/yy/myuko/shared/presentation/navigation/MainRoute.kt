/*
 * Shows the main tabs with the first page taken from the route, and the task id and task-flow
 * result handler taken from the caller.
 */
package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.core.ui.navigation.MyukoNavigator
import com.yy.myuko.shared.presentation.screen.main.MainScreen
import com.yy.myuko.shared.presentation.screen.main.TaskFlowRequest

/** The main tabs, opened on the page its [MainRouter] names. */
@Composable
fun MainRoute(
    navigator: MyukoNavigator,
    onTaskFlowResult: (TaskFlowRequest) -> Unit,
    taskId: String?,
) {
    val router = currentRouter<MainRouter>()
    // taskId comes from the parameter here, not from MainRouter.taskId.
    MainScreen(
        navigator = navigator,
        initialPage = router.page,
        taskId = taskId,
        onTaskFlowResult = onTaskFlowResult,
    )
}
