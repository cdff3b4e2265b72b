package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.feedback.detail.FeedbackDetailScreen

/** One feedback thread, the one its [FeedbackDetailRouter] names. */
@Composable
fun FeedbackDetailRoute(onBack: () -> Unit) {
    val router = currentRouter<FeedbackDetailRouter>()
    FeedbackDetailScreen(id = router.id, onBack = onBack)
}
