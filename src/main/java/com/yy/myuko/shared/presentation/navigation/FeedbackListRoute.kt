// TODO(pending) package com.yy.myuko.shared.presentation.navigation
// TODO(pending) 
// TODO(pending) import androidx.compose.runtime.Composable
// TODO(pending) import com.yy.myuko.shared.presentation.screen.feedback.list.FeedbackListScreen
// TODO(pending) 
// TODO(pending) /** The user's feedback threads. */
// TODO(pending) @Composable
// TODO(pending) fun FeedbackListRoute(
// TODO(pending)     onBack: () -> Unit,
// TODO(pending)     onOpenFeedbackDetail: (feedbackId: String) -> Unit,
// TODO(pending) ) {
// TODO(pending)     FeedbackListScreen(onBack = onBack, toDetail = onOpenFeedbackDetail)
// TODO(pending) }
