// TODO(pending) package com.yy.myuko.shared.presentation.navigation
// TODO(pending) 
// TODO(pending) import androidx.compose.runtime.Composable
// TODO(pending) import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailScreen
// TODO(pending) 
// TODO(pending) /** One feedback thread, the one its [FeedbackDetailRouter] names. */
// TODO(pending) @Composable
// TODO(pending) fun FeedbackDetailRoute(onBack: () -> Unit) {
// TODO(pending)     val router = currentRouter<FeedbackDetailRouter>()
// TODO(pending)     FeedbackDetailScreen(id = router.id, onBack = onBack)
// TODO(pending) }
