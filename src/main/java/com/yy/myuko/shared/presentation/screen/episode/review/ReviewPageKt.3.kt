package com.yy.myuko.shared.presentation.screen.episode.review

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.domain.review.model.ReviewRating
import com.yy.myuko.shared.domain.review.model.ReviewSortType
import com.yy.myuko.shared.domain.review.model.ReviewSummary
import com.yy.myuko.shared.domain.review.model.VideoReview
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.CommentReportPanel
import kotlin.math.round

// Body of the review report sheet.
@Composable
private fun reportPanelBody(
    state: ReviewState,
    review: VideoReview,
    onAction: (ReviewAction) -> Unit,
) {
    // Blocking the reported user is always offered from the review sheet. Every edit is routed
    // back through onAction as a ReviewAction.
    CommentReportPanel(
        reason = state.reportReason,
        description = state.reportDescription,
        content = review.content,
        blockReportedUser = state.reportBlockUser,
        canBlockUser = true,
        onReasonChanged = { reason -> onAction(ReviewAction.UpdateReportReason(reason)) },
        onDescriptionChanged = { value -> onAction(ReviewAction.UpdateReportDescription(value)) },
        onBlockReportedUserChanged = { blocked -> onAction(ReviewAction.UpdateReportBlockUser(blocked)) },
        onDismiss = { onAction(ReviewAction.DismissReport) },
        onSubmit = { onAction(ReviewAction.SubmitReport) },
        modifier = Modifier.fillMaxWidth(),
    )
}

@Composable
private fun ReviewSortSelector(
    selectedSort: ReviewSortType,
    onSelectSort: (ReviewSortType) -> Unit,
) {
    // selectableGroup lets accessibility services treat the labels as one radio group.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .selectableGroup()
            .padding(horizontal = MyukoTheme.paddings.huge),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.End,
    ) {
        ReviewSortType.entries.forEach { sort ->
            val selected = sort == selectedSort
            Text(
                text = if (sort == ReviewSortType.Hot) "热门" else "最新",
                style = MyukoTheme.typography.bodySmall,
                fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
                color = if (selected) {
                    MyukoTheme.colorScheme.warningColor
                } else {
                    MyukoTheme.colorScheme.textAndIconColorAverage
                },
                modifier = Modifier
                    .selectable(
                        selected = selected,
                        role = Role.RadioButton,
                        interactionSource = remember(sort) { MutableInteractionSource() },
                        indication = null,
                        onClick = { onSelectSort(sort) },
                    )
                    .padding(MyukoTheme.paddings.medium),
            )
        }
    }
}

@Composable
private fun ReviewSummaryContent(summary: ReviewSummary) {
    // Intrinsic minimum height gives the row a bounded height, so the VerticalDivider stretches
    // only to the taller column instead of filling the parent.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
        ) {
            Text(
                text = summary.score?.toOneDecimalString() ?: "0.0",
                style = MyukoTheme.typography.headlineLarge,
                color = if (summary.score == null) {
                    MyukoTheme.colorScheme.textAndIconColorAverage
                } else {
                    MyukoTheme.colorScheme.warningColor
                },
            )
            RatingStars(
                value = summary.starCount,
                starSize = MyukoTheme.paddings.medium,
                spacing = 0.dp,
            )
            Text(
                text = if (summary.ratingCount == 0) "暂无评分" else "${summary.ratingCount}人已评分",
                style = MyukoTheme.typography.labelSmall,
                color = MyukoTheme.colorScheme.textAndIconColorAverage,
            )
        }
        VerticalDivider(
            color = MyukoTheme.colorScheme.componentStroke,
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
            horizontalAlignment = Alignment.Start,
        ) {
            // Rows follow the reverse of the enum's declaration order.
            ReviewRating.entries.asReversed().forEach { rating ->
                RatingDistributionRow(
                    rating = rating,
                    fraction = summary.distribution[rating]?.coerceIn(0f, 1f) ?: 0f,
                )
            }
        }
    }
}

@Composable
private fun RatingStars(
    rating: ReviewRating? = null,
    value: Int,
    modifier: Modifier = Modifier,
    starSize: Dp,
    spacing: Dp,
    color: Color? = null,
    onValueChange: ((ReviewRating) -> Unit)? = null,
) {
    // Stars accept clicks only when a callback is supplied. Otherwise they are display-only, with
    // no selectable semantics.
    val enabled = onValueChange != null
    // An explicit rating takes precedence over the raw value. Values above 5 fill every star, and
    // zero or negative values fill none.
    val filledCount = rating?.value ?: value
    Row(
        modifier = modifier.selectableGroup(),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        (1..5).forEach { currentValue ->
            val selected = currentValue <= filledCount
            Icon(
                imageVector = if (selected) Icons.Filled.Star else Icons.Filled.StarBorder,
                contentDescription = "$currentValue 星",
                tint = if (selected) {
                    color ?: MyukoTheme.colorScheme.warningColor
                } else {
                    // Unfilled stars use a dimmed tint at 72% alpha, regardless of any custom
                    // colour passed in.
                    MyukoTheme.colorScheme.textAndIconColorDim.copy(alpha = 0.72f)
                },
                modifier = Modifier
                    .size(starSize)
                    .then(
                        if (enabled) {
                            Modifier
                                .clip(CircleShape)
                                .selectable(
                                    selected = selected,
                                    role = Role.RadioButton,
                                    interactionSource = remember(currentValue) { MutableInteractionSource() },
                                    indication = null,
                                    onClick = { onValueChange?.invoke(ReviewRating.fromValue(currentValue)) },
                                )
                        } else {
                            Modifier
                        },
                    ),
            )
        }
    }
}

@Composable
private fun RatingDistributionRow(
    rating: ReviewRating,
    fraction: Float,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(16.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = rating.value.toString(),
            style = MyukoTheme.typography.labelSmall,
            color = MyukoTheme.colorScheme.textAndIconColorAverage,
        )
        LinearProgressIndicator(
            progress = {
                fraction.coerceIn(0f, 1f)
            },
            modifier = Modifier
                .weight(1f)
                .clip(
                    RoundedCornerShape(50),
                ),
            color = MyukoTheme.colorScheme.componentBrand,
            trackColor = MyukoTheme.colorScheme.componentStroke,
        )
    }
}

/**
 * Scales by ten, rounds with kotlin.math.round (ties go to the even neighbour) and scales back.
 * For example, 4.26 gives 42.6, then 43.0, then "4.3"; 4.25 gives 42.5, then 42.0, then "4.2";
 * whole numbers keep a trailing ".0", as in "4.0".
 */
internal fun Double.toOneDecimalString(): String = (round(this * 10) / 10).toString()
