// TODO(pending) package com.yy.myuko.shared.presentation.navigation
// TODO(pending) 
// TODO(pending) import androidx.compose.runtime.Composable
// TODO(pending) import com.yy.myuko.core.ui.navigation.MyukoNavigator
// TODO(pending) import com.yy.myuko.shared.presentation.screen.main.MainScreen
// TODO(pending) import com.yy.myuko.shared.presentation.screen.main.TaskFlowRequest
// TODO(pending) 
// TODO(pending) /** The main tabs, opened on the page its [MainRouter] names. */
// TODO(pending) @Composable
// TODO(pending) fun MainRoute(
// TODO(pending)     navigator: MyukoNavigator,
// TODO(pending)     onTaskFlowResult: (TaskFlowRequest) -> Unit,
// TODO(pending)     taskId: String?,
// TODO(pending) ) {
// TODO(pending)     val router = currentRouter<MainRouter>()
// TODO(pending)     MainScreen(
// TODO(pending)         navigator = navigator,
// TODO(pending)         initialPage = router.page,
// TODO(pending)         taskId = taskId,
// TODO(pending)         onTaskFlowResult = onTaskFlowResult,
// TODO(pending)     )
// TODO(pending) }
