/*
 * Shows the user's feedback list and hands the id of a tapped thread to the caller.
 */
package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.feedback.list.FeedbackListScreen

/** The user's feedback threads. */
@Composable
fun FeedbackListRoute(
    onBack: () -> Unit,
    onOpenFeedbackDetail: (feedbackId: String) -> Unit,
) {
    FeedbackListScreen(onBack = onBack, toDetail = onOpenFeedbackDetail)
}
