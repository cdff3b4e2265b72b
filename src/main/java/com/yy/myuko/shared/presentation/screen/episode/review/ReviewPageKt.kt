/*
 * Builds the Compose pieces of an episode's review page: a header for the viewer's own rating, the
 * author line of a review card, the editor and report sheets, a sort switch and a score summary
 * with per-rating bars. Data comes in as ReviewState, VideoReview and ReviewSummary, and each user
 * gesture goes back out either as a ReviewAction through onAction or through a plain callback such
 * as onEdit or onSelectSort. The only things these functions remember are interaction sources and
 * a focus requester, so the caller holds all review state. RatingStars is shared by the header and
 * the summary and only accepts taps when it is given a change callback. The preview values at the
 * top feed the same functions with fixed sample data.
 */
package com.yy.myuko.shared.presentation.screen.episode.review

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.domain.review.model.ReviewRating
import com.yy.myuko.shared.domain.review.model.ReviewSummary
import com.yy.myuko.shared.domain.review.model.VideoReview
import com.yy.myuko.shared.domain.user.model.UserTitle
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import com.yy.myuko.core.ui.foundation.theme.top
import com.yy.myuko.core.ui.foundation.widgets.MyukoModalBottomSheet
import com.yy.myuko.shared.presentation.widget.UserTitleBadges
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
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
import androidx.compose.material3.VerticalDivider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import com.yy.myuko.shared.domain.review.model.ReviewSortType
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.CommentReportPanel
import kotlin.math.round
import kotlin.math.absoluteValue

// Sample data for the review page previews.
private val fakeOwnReview = VideoReview(
    id = "preview-own-review",
    videoId = "preview-video",
    authorId = "preview-current-user",
    authorName = "我",
    avatarUrl = "",
    null,
    rating = ReviewRating.Good,
    content = "",
    createdAtMillis = 1753004400000,
    likeCount = 0,
    isLiked = false,
    isOwn = true,
)

/**
 * A review by someone else, with a non-zero like count and one title badge, so previews show a
 * card that is not the viewer's own.
 */
private val fakeOtherReview = VideoReview(
    id = "preview-review",
    videoId = "preview-video",
    authorId = "preview-author",
    authorName = "很难不说点啥",
    avatarUrl = "",
    null,
    rating = ReviewRating.Good,
    content = "不错不错！很喜欢这部短剧，很好看，很值得推荐，一口气追到这",
    createdAtMillis = 1753004400000,
    likeCount = 2390,
    isLiked = false,
    isOwn = false,
    titles = listOf(UserTitle(text = "追剧达人", styleId = "capsule-panda")),
)

/**
 * Copies the other review but with a very long name and two badges. This shows how
 * ReviewCardAuthorRow ellipsizes the name on a narrow screen.
 */
private val fakeLongIdentityReview = fakeOtherReview.copy(
    id = "preview-long-identity-review",
    authorName = "这是一个非常长的影评用户名用于窄屏预览",
    titles = listOf(
        UserTitle(text = "会员 V", styleId = "member-v-badge"),
        UserTitle(text = "本季度影评贡献者", styleId = "capsule-panda"),
    ),
)

/**
 * The distribution fractions are separate bar lengths and do not add up to 1. A score of 9.8 shows
 * as "9.8" through toOneDecimalString.
 */
private val fakeReviewState = ReviewState(
    videoId = "preview-video",
    summary = ReviewSummary(
        score = 9.8,
        ratingCount = 46,
        distribution = mapOf(
            ReviewRating.Excellent to 0.76f,
            ReviewRating.Good to 0.54f,
            ReviewRating.Fair to 0.28f,
            ReviewRating.Average to 0.12f,
            ReviewRating.Poor to 0.04f,
        ),
    ),
    ownReview = fakeOwnReview,
    reviews = listOf(fakeOtherReview),
    reviewCount = 46,
)

// Header row showing the user's own rating; tapping it or the stars opens the editor.
@Composable
internal fun MyReviewContent(review: VideoReview?, onEdit: (ReviewRating?) -> Unit) {
    // The whole row is a tap target with no ripple, because indication is null. A tap calls onEdit
    // with the current rating, or with null when the viewer has not rated yet. The background
    // fades from the brand color at 4% alpha to the secondary container color.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(MyukoTheme.shapes.smallMedium)
            .background(
                Brush.horizontalGradient(
                    listOf(
                        MyukoTheme.colorScheme.brandColor.copy(alpha = 0.04f),
                        MyukoTheme.colorScheme.bgColorSecondaryContainer,
                    ),
                ),
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = true,
            ) { onEdit(review?.rating) }
            .padding(
                horizontal = MyukoTheme.paddings.large,
                vertical = MyukoTheme.paddings.mediumLarge,
            ),
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With weight 1f the text column takes the leftover width, so the stars and the link keep
        // their natural size at the right edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = if (review != null) "我的评分：${review.rating.score}分" else "发表评论一起参与打分吧",
                style = MyukoTheme.typography.bodyMedium,
            )
            Text(
                text = if (review == null) "点击星星评分" else "点击星星可修改评分",
                color = MyukoTheme.colorScheme.textAndIconColorAverage,
                style = MyukoTheme.typography.labelLarge,
            )
        }
        // Passing onEdit makes the stars tappable: tapping star n sends ReviewRating.fromValue(n)
        // straight to onEdit, so one tap both picks the rating and opens the editor.
        RatingStars(review?.rating, onValueChange = onEdit)
        // The "写评论" link only appears once a review exists. It has its own clickable, which sends
        // the review's existing rating.
        if (review != null) {
            Text(
                text = "写评论",
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = true,
                ) { onEdit(review.rating) },
                color = MyukoTheme.colorScheme.warningColor,
                style = MyukoTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Default star edge length for RatingStars when the caller gives no starSize.
 */
private val RatingIconSize = 16.dp

/**
 * Default gap between stars when the caller gives no spacing.
 */
private val RatingIconSpacing = 4.dp

/**
 * Declared on FlowRowScope so that weight is available inside a flow row. With weight(1f, fill =
 * false) the name can shrink to one ellipsized line when the badges need room, but it never
 * stretches wider than its text.
 */
@Composable
internal fun FlowRowScope.ReviewCardAuthorRow(review: VideoReview) {
    Text(
        text = review.authorName,
        style = MyukoTheme.typography.bodySmall,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        modifier = Modifier.weight(1f, fill = false),
    )
    UserTitleBadges(review.titles)
}

/**
 * Flips the expanded flag by reading it through isReviewCardExpanded and writing the negation
 * through setReviewCardExpanded.
 */
private fun toggleReviewCardState(state: MutableState<Boolean>) {
    val current = isReviewCardExpanded(state)
    setReviewCardExpanded(state, !current)
}

/**
 * Shows the review editor as a modal bottom sheet while state.isEditorVisible is true. Dismissing
 * the sheet sends ReviewAction.DismissEditor, so closing it is up to whoever updates the state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ReviewEditorSheet(
    state: ReviewState,
    onAction: (ReviewAction) -> Unit,
) {
    // Returning early drops the remembered sheet state and focus requester. Each time the editor
    // is opened it starts with fresh ones.
    if (!state.isEditorVisible) {
        return
    }
    // Skipping the partially expanded state makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The requester is passed to EditorSheetContent. requestFocus in the effect below only works
    // once the requester is attached to a focus target there.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Focus the editor and bring up the keyboard once the sheet is shown.
    LaunchedEffect(state.isEditorVisible) {
        // The key isEditorVisible is always true past the early return, so this runs once each
        // time the sheet enters composition.
        focusRequester.requestFocus()
        // The keyboard controller can be null, and in that case only focus is requested.
        keyboardController?.show()
    }

    // An unspecified max width lets the sheet span the whole screen. Only the top corners are
    // rounded, and dragHandle = null hides the handle.
    MyukoModalBottomSheet(
        onDismissRequest = { onAction(ReviewAction.DismissEditor) },
        sheetState = sheetState,
        sheetMaxWidth = Dp.Unspecified,
        shape = MyukoTheme.shapes.medium.top(),
        containerColor = MyukoTheme.colorScheme.bgColorPage,
        scrimColor = MyukoTheme.colorScheme.bgColorMask,
        dragHandle = null,
    ) {
        EditorSheetContent(state, focusRequester, onAction)
    }
}

// Body of the review report sheet.
@Composable
internal fun ReviewReportPanel(
    state: ReviewState,
    report: VideoReview,
    onAction: (ReviewAction) -> Unit,
) {
    // Every field comes from ReviewState and every edit is turned into a ReviewAction, so the
    // panel keeps no report input of its own. Blocking is always offered, and the quoted text is
    // the reported review's content.
    CommentReportPanel(
        selectedReason = state.reportReason,
        description = state.reportDescription,
        targetComment = report.content,
        blockUser = state.reportBlockUser,
        canBlock = true,
        onReasonChange = { reason -> onAction(ReviewAction.UpdateReportReason(reason)) },
        onDescriptionChange = { value -> onAction(ReviewAction.UpdateReportDescription(value)) },
        onBlockUserChange = { blocked -> onAction(ReviewAction.UpdateReportBlockUser(blocked)) },
        onDismiss = { onAction(ReviewAction.DismissReport) },
        onSubmit = { onAction(ReviewAction.SubmitReport) },
        modifier = Modifier.fillMaxWidth(),
    )
}

@Composable
internal fun ReviewSortSelector(
    selectedSort: ReviewSortType,
    onSelectSort: (ReviewSortType) -> Unit,
) {
    // Right-aligned row of sort labels. selectableGroup together with the RadioButton role on each
    // label makes accessibility services treat them as one radio group.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .selectableGroup()
            .padding(horizontal = MyukoTheme.paddings.huge),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.End,
    ) {
        // Labels appear in enum declaration order. Only Hot is labelled "热门", and any other entry
        // shows "最新". The selected label is drawn in the warning color at medium weight.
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
internal fun ReviewSummaryContent(summary: ReviewSummary) {
    // IntrinsicSize.Min sets the row to its tallest child's height, so the VerticalDivider spans
    // the content instead of growing without limit.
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
            // A null score shows "0.0" in the muted color. Otherwise the score is rounded to one
            // digit, for example 9.8 shows as "9.8" in the warning color.
            Text(
                text = summary.score?.toOneDecimalString() ?: "0.0",
                style = MyukoTheme.typography.headlineLarge,
                color = if (summary.score == null) {
                    MyukoTheme.colorScheme.textAndIconColorAverage
                } else {
                    MyukoTheme.colorScheme.warningColor
                },
            )
            // No onValueChange is passed, so these stars are display only and filled from
            // summary.starCount.
            RatingStars(
                value = summary.starCount,
                starSize = MyukoTheme.paddings.medium,
                spacing = 0.dp,
            )
            // A count of zero shows "暂无评分" instead of "0人已评分".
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
            // Rows run from the last enum entry to the first. A rating missing from the map gets
            // an empty bar, and values are clamped, so the sample Excellent at 0.76 fills 76% of
            // its bar.
            ReviewRating.entries.asReversed().forEach { rating ->
                RatingDistributionRow(
                    rating = rating,
                    fraction = summary.distribution[rating]?.coerceIn(0f, 1f) ?: 0f,
                )
            }
        }
    }
}

/**
 * Draws five stars. Star i is filled when i is at most the fill count, so a value of 4 gives four
 * filled stars and one outline. Values above 5 fill all five, and 0 or less fills none. The stars
 * only accept taps when onValueChange is given.
 */
@Composable
private fun RatingStars(
    rating: ReviewRating? = null,
    value: Int = rating?.value ?: 0,
    modifier: Modifier = Modifier,
    starSize: Dp = RatingIconSize,
    spacing: Dp = RatingIconSpacing,
    color: Color? = null,
    onValueChange: ((ReviewRating) -> Unit)? = null,
) {
    val enabled = onValueChange != null
    // A non-null rating wins over an explicitly passed value.
    val filledCount = rating?.value ?: value
    Row(
        modifier = modifier.selectableGroup(),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        (1..5).forEach { currentValue ->
            val selected = currentValue <= filledCount
            // Each star is labelled with its own number, for example "3 星", whether it is filled
            // or not.
            Icon(
                imageVector = if (selected) Icons.Filled.Star else Icons.Filled.StarBorder,
                contentDescription = "$currentValue 星",
                tint = if (selected) {
                    // The color override only changes filled stars. Empty stars always use the
                    // disabled tint at 72% alpha.
                    color ?: MyukoTheme.colorScheme.warningColor
                } else {
                    MyukoTheme.colorScheme.textAndIconColorDisabled.copy(alpha = 0.72f)
                },
                modifier = Modifier
                    .size(starSize)
                    .then(
                        if (enabled) {
                            // Tapping the third star reports ReviewRating.fromValue(3). The
                            // interaction source is keyed per star.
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
                            // Without a callback the stars get no selectable modifier, so they are
                            // neither clickable nor announced as radio buttons.
                            Modifier
                        },
                    ),
            )
        }
    }
}

/**
 * One row of the distribution: the rating's number, then a bar filling the rest of a fixed 16 dp
 * row.
 */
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
        // The fraction is clamped here as well, so a caller passing an unclamped value still draws
        // between empty and full. RoundedCornerShape(50) is 50 percent, which gives the bar
        // pill-shaped ends.
        LinearProgressIndicator(
            progress = {
                fraction.coerceIn(0f, 1f)
            },
            modifier = Modifier
                .weight(1f)
                .clip(
                    RoundedCornerShape(50),
                ),
            color = MyukoTheme.colorScheme.brandColor,
            trackColor = MyukoTheme.colorScheme.componentStroke,
        )
    }
}

// Formats the value with exactly one decimal digit.
private fun Double.toOneDecimalString(): String {
	// Scales to tenths and rounds. kotlin.math.round rounds halves to even, so 0.25 becomes 2.5,
	// then 2, then "0.2", and 9.96 becomes 99.6, then 100, then "10.0".
	val scaled = round(this * 10.0).toLong()
	val integer = scaled / 10L
	// absoluteValue keeps the digit positive for negative input, so -1.2 gives scaled -12, integer
	// -1 and fraction 2, which prints as "-1.2".
	val fraction = (scaled % 10L).absoluteValue
	return "$integer.$fraction"
}
