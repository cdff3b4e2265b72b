package com.yy.myuko.shared.presentation.screen.episode.review

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.domain.review.model.VideoReview
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.More
import com.yy.myuko.shared.presentation.res.icon.PlayLikeClicked
import com.yy.myuko.shared.presentation.res.icon.PlayLikeNormal
import com.yy.myuko.shared.presentation.util.toRelativeDateText
import com.yy.myuko.shared.presentation.widget.UserAvatar

/**
 * Reads and writes go through these helpers so the toggle below stays a single boolean flip on the
 * remembered state.
 */
private fun isReviewCardExpanded(state: MutableState<Boolean>) = state.value

private fun setReviewCardExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * The opt-in is needed for FlowRow and its itemVerticalAlignment parameter.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ReviewCard(
    review: VideoReview,
    onClick: () -> Unit,
    onMoreClick: () -> Unit
) {
    // Expansion state is reset whenever a different review is shown
    val isExpanded = remember(review.id) { mutableStateOf(false) }
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = MyukoTheme.paddings.huge, vertical = MyukoTheme.paddings.large),
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
            verticalAlignment = Alignment.Top
        ) {
            Box(modifier = Modifier.padding(top = MyukoTheme.paddings.extraSmall)) {
                UserAvatar(avatarUrl = review.avatarUrl, size = 32)
            }
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium)
            ) {
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
                    verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
                    itemVerticalAlignment = Alignment.CenterVertically
                ) {
                    // Every tag is drawn as selected; an empty tag list leaves an empty FlowRow,
                    // which still takes a slot in the spaced column.
                    review.tags.forEach { tag ->
                        ReviewTagChip(
                            label = tag,
                            selected = true,
                            modifier = Modifier
                        )
                    }
                }
                Text(toRelativeDateText(review.createdAtMillis), color = MyukoTheme.colorScheme.textAndIconColorAverage, style = MyukoTheme.typography.labelLarge)
                Row(
                    horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    RatingStars(review.rating)
                    // The score and label are joined by a middle dot, so a score of 4 renders as
                    // "4分·" followed by the label.
                    Text(
                        "${review.rating.score}分·${review.rating.label}",
                        color = MyukoTheme.colorScheme.warningColor,
                        style = MyukoTheme.typography.bodySmall
                    )
                }
                // Blank or whitespace-only content renders no Text at all, so such a review has
                // nothing to expand.
                if (review.content.isNotBlank()) {
                    // The text itself is the expand toggle, so the whole body is tappable;
                    // Int.MAX_VALUE lifts the limit, and collapsed text over four lines ends in an
                    // ellipsis. A null indication shows no ripple on tap.
                    Text(
                        review.content, 
                        maxLines = if (isReviewCardExpanded(isExpanded)) Int.MAX_VALUE else 4, 
                        style = MyukoTheme.typography.bodyMedium,
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) { setReviewCardExpanded(isExpanded, !isReviewCardExpanded(isExpanded)) },
                        overflow = TextOverflow.Ellipsis
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Only the like icon and count form this tap target, and a tap there invokes
                    // onClick rather than a like callback of its own.
                    Row(
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) { onClick() },
                        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.extraSmall),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            imageVector = if (review.isLiked) AppIcons.PlayLikeClicked else AppIcons.PlayLikeNormal,
                            contentDescription = if (review.isLiked) "取消点赞" else "点赞",
                            modifier = Modifier.size(RatingIconSize),
                            tint = if (review.isLiked) MyukoTheme.colorScheme.warningColor else MyukoTheme.colorScheme.textAndIconColorAverage
                        )
                        Text(review.likeCount.toString(), color = MyukoTheme.colorScheme.textAndIconColorAverage, style = MyukoTheme.typography.bodySmall)
                    }
                    // The weighted spacer pushes the more icon to the far end of the row.
                    Spacer(Modifier.weight(1f))
                    Icon(
                        imageVector = AppIcons.More,
                        contentDescription = "更多",
                        modifier = Modifier
                            .size(RatingIconSize)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) { onMoreClick() },
                        tint = MyukoTheme.colorScheme.textAndIconColorAverage
                    )
                }
            }
        }
        HorizontalDivider(
            color = MyukoTheme.colorScheme.componentStroke
        )
    }
}

/**
 * One size is shared by the like and more icons so the two line up.
 */
private val RatingIconSize = 16.dp
