/*
 * Opens the feedback form with every field of its FeedbackRouter passed through unchanged.
 */
package com.yy.myuko.shared.presentation.navigation

import androidx.compose.runtime.Composable
import com.yy.myuko.shared.presentation.screen.feedback.commit.FeedbackScreen

/** The feedback form, prefilled from its [FeedbackRouter]. */
@Composable
fun FeedbackRoute(onBack: () -> Unit) {
    val router = currentRouter<FeedbackRouter>()
    // Fields the caller left out arrive as null, the route's defaults.
    FeedbackScreen(
        onBack = onBack,
        title = router.title,
        mark = router.mark,
        filmId = router.filmId,
        source = router.source,
        sourceLink = router.sourceLink,
        errorReason = router.errorReason,
    )
}
