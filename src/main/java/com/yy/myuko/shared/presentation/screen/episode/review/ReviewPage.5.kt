package com.yy.myuko.shared.presentation.screen.episode.review

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.domain.review.model.ReviewRating
import com.yy.myuko.shared.domain.review.model.ReviewSummary
import com.yy.myuko.shared.domain.review.model.VideoReview
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.Delete
import com.yy.myuko.shared.presentation.res.icon.Edit
import com.yy.myuko.shared.presentation.res.icon.Feedback
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.PanelCardItems
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.SettingsRow
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPanelSheet

@Composable
private fun ReviewMenuSheet(
    state: ReviewState,
    onAction: (ReviewAction) -> Unit,
) {
    // The sheet is composed only while a review is selected; with no menuReview nothing is drawn,
    // which is why visibility below is fixed at true.
    val target = state.menuReview ?: return
    VerticalPanelSheet(
        visible = true,
        onDismissRequest = { onAction(ReviewAction.DismissMenu) },
    ) {
        PanelCardItems(
            modifier = Modifier.padding(MyukoTheme.paddings.huge),
        ) {
            // Authors get edit and delete for their own review; everyone else can only report it.
            // Every action carries the selected review's id, not the sheet's own state.
            if (target.isOwn) {
                item {
                    SettingsRow(
                        icon = AppIcons.Edit,
                        text = "编辑",
                        onClick = { onAction(ReviewAction.Edit(target.id)) },
                    )
                }
                item {
                    SettingsRow(
                        icon = AppIcons.Delete,
                        text = "删除",
                        tint = MyukoTheme.colorScheme.errorColor,
                        onClick = { onAction(ReviewAction.Delete(target.id)) },
                    )
                }
            } else {
                item {
                    SettingsRow(
                        icon = AppIcons.Feedback,
                        text = "举报",
                        onClick = { onAction(ReviewAction.ShowReport(target.id)) },
                    )
                }
            }
        }
    }
}

@Composable
private fun ReviewOverview(
    summary: ReviewSummary,
    myReview: VideoReview?,
    onRate: (ReviewRating) -> Unit,
) {
    // Bottom padding is smaller than the other three sides, so the content below sits closer.
    Column(
        modifier =
            Modifier
                .padding(
                    start = MyukoTheme.paddings.huge,
                    top = MyukoTheme.paddings.huge,
                    end = MyukoTheme.paddings.huge,
                    bottom = MyukoTheme.paddings.medium,
                ),
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.huge),
    ) {
        ReviewSummaryContent(summary = summary)
        // myReview may be null and is passed through unchanged.
        MyReviewContent(
            review = myReview,
            onRate = onRate,
        )
    }
}
