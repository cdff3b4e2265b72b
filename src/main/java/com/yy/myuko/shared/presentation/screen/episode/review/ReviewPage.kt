/*
 * Renders an episode's review tab in Compose. ReviewPage picks a loading, error, empty or list
 * layout from a ReviewState and turns each gesture into a ReviewAction sent through onAction, so a
 * tap changes nothing until the caller feeds back a new state. ReviewCard draws one review,
 * EditorSheetContent draws the review editor, and RatingStars serves both for showing a rating and
 * for picking one. The menu and report sheets read nullable fields of the same state and compose
 * nothing while those fields are null. Apart from per-card expansion and the list scroll position,
 * the screen keeps no state of its own.
 */
package com.yy.myuko.shared.presentation.screen.episode.review

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.domain.review.model.ReviewRating
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.StarFill
import com.yy.myuko.shared.presentation.res.icon.StarLine
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.style.TextOverflow
import com.yy.myuko.shared.domain.review.model.VideoReview
import com.yy.myuko.shared.presentation.res.icon.More
import com.yy.myuko.shared.presentation.res.icon.PlayLikeClicked
import com.yy.myuko.shared.presentation.res.icon.PlayLikeNormal
import com.yy.myuko.shared.presentation.util.toRelativeDateText
import com.yy.myuko.shared.presentation.widget.UserAvatar
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import com.yy.myuko.shared.presentation.res.icon.closeSmall
import com.yy.myuko.shared.presentation.res.icon.expand
import com.yy.myuko.shared.presentation.widget.SmallButton
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import com.yy.myuko.shared.Res
import org.jetbrains.compose.resources.painterResource
import com.yy.myuko.shared.domain.review.model.ReviewSummary
import com.yy.myuko.shared.presentation.res.icon.Delete
import com.yy.myuko.shared.presentation.res.icon.Edit
import com.yy.myuko.shared.presentation.res.icon.Feedback
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.PanelCardItems
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.SettingsRow
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPanelSheet
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.LaunchedEffect

private val RatingIconSize = 16.dp
private val RatingIconSpacing = 4.dp

/**
 * One row of the rating distribution: the stars of [rating], a bar filled to [fraction]
 * and the rating's label.
 */
@Composable
private fun RatingDistributionRow(rating: ReviewRating, fraction: Float) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RatingStars(
            rating = rating,
            iconSize = MyukoTheme.paddings.small,
            spacing = 0.dp,
            color = MyukoTheme.colorScheme.textAndIconColorAverage
        )
        Box(
            modifier = Modifier
                .weight(1f)
                .clip(MyukoTheme.shapes.full)
        ) {
            // Background track
            HorizontalDivider(
                thickness = MyukoTheme.paddings.extraSmall / 2,
                color = MyukoTheme.colorScheme.componentBorder
            )
            // Filled part
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(fraction),
                thickness = MyukoTheme.paddings.extraSmall / 2,
                color = MyukoTheme.colorScheme.textAndIconColorAverage
            )
        }
        Text(
            text = rating.label,
            color = MyukoTheme.colorScheme.textAndIconColorAverage,
            style = MyukoTheme.typography.labelSmall
        )
    }
}

/**
 * Draws one star per [ReviewRating] entry, filled up to [stars].
 * When [onClick] is set, each star reports its rating on click.
 */
@Composable
private fun RatingStars(
    rating: ReviewRating? = null,
    stars: Int = rating?.value ?: 0,
    modifier: Modifier = Modifier,
    iconSize: Dp = RatingIconSize,
    spacing: Dp = RatingIconSpacing,
    color: Color? = null,
    onClick: ((ReviewRating) -> Unit)? = null
) {
    // Clamps the star count to the range from zero to the number of ratings. For example, 9
    // becomes the entry count and -2 becomes 0, so a bad value can never fill more stars than
    // exist.
    val filledStars = stars.coerceIn(0, ReviewRating.entries.size)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Entries are walked in declaration order. A star is filled when its value is at most the
        // clamped count: with stars = 3, every entry whose value is 3 or less is filled.
        for (entry in ReviewRating.entries) {
            val filled = entry.value <= filledStars
            val icon = if (filled) AppIcons.StarFill else AppIcons.StarLine
            val description = "${entry.value}\u661f"
            // The colour override applies only to filled stars. Empty stars always use the border
            // colour, so callers can recolour the rating without changing how an empty star looks.
            val tint = if (filled) {
                color ?: MyukoTheme.colorScheme.warningColor
            } else {
                MyukoTheme.colorScheme.componentBorder
            }
            // Without a click handler the stars get a plain Modifier, so a rating that is only
            // shown takes no taps.
            val clickModifier = if (onClick == null) {
                Modifier
            } else {
                // This remember runs inside the loop and is tracked by its position there. Because
                // the entry list is fixed, each star keeps the same interaction source across
                // recompositions. indication = null removes the ripple from a star tap.
                Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = true,
                    onClick = { onClick(entry) }
                )
            }
            Icon(
                imageVector = icon,
                contentDescription = description,
                modifier = Modifier.size(iconSize).then(clickModifier),
                tint = tint
            )
        }
    }
}

/**
 * Reading state.value here, during composition, is what makes the content Text recompose when the
 * flag flips.
 */
internal fun isReviewCardExpanded(state: MutableState<Boolean>) = state.value

internal fun setReviewCardExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Draws one review. The header (avatar, author row, relative date, stars with score and label)
 * sits above optional content text, a like control and a more icon, with a divider below. The card
 * only shows review.isLiked and likeCount and reports taps through onClick and onMoreClick; the
 * new like state must come back in a later review value. FlowRow needs the experimental layout
 * opt-in.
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
                // The avatar size is passed as a plain number of 32, not as Dp.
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
                    // The author's name and titles.
                    ReviewCardAuthorRow(review)
                }
                // createdAtMillis is turned into relative date text by toRelativeDateText.
                Text(review.createdAtMillis.toRelativeDateText(), color = MyukoTheme.colorScheme.textAndIconColorAverage, style = MyukoTheme.typography.labelLarge)
                Row(
                    horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Uses the default icon size and spacing, and passes no onClick, so these
                    // stars are read-only.
                    RatingStars(review.rating)
                    Text(
                        "${review.rating.score}分·${review.rating.label}",
                        color = MyukoTheme.colorScheme.warningColor,
                        style = MyukoTheme.typography.bodySmall
                    )
                }
                // Blank content composes no Text at all, so the spacedBy column leaves no empty
                // gap for it.
                if (review.content.isNotBlank()) {
                    // Collapsed content is cut to four lines with an ellipsis. Tapping the text
                    // flips to unlimited lines and back, and the flag is reset when the card shows
                    // a different review id.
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
                    // The whole icon-plus-count row is the tap target for liking, with no ripple.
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
                    // The weighted spacer takes up the leftover width and pushes the more icon to
                    // the right edge.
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
 * Editor body for the review sheet. It has no local state: the rating, text, expansion and submit
 * flags all come from ReviewState, and each edit is sent as a ReviewAction. imePadding and
 * navigationBarsPadding lift the column above the keyboard and the navigation bar.
 */
@Composable
internal fun ColumnScope.EditorSheetContent(
    state: ReviewState,
    editorFocusRequester: FocusRequester,
    onAction: (ReviewAction) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .imePadding()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(MyukoTheme.paddings.medium),
            horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null draftRating gives zero filled stars. Tapping a star sends SelectRating with
            // that star's entry.
            RatingStars(
                rating = state.draftRating,
                onClick = { onAction(ReviewAction.SelectRating(it)) },
            )
            // The weighted text fills the middle of the row, which keeps the close icon at the
            // right end. It shows score and label once a rating is picked, and a prompt in the
            // average colour until then.
            Text(
                text = state.draftRating?.let { "${it.score}分·${it.label}" } ?: "轻触星星打分",
                color = if (state.draftRating == null) {
                    MyukoTheme.colorScheme.textAndIconColorAverage
                } else {
                    MyukoTheme.colorScheme.warningColor
                },
                style = MyukoTheme.typography.bodySmall,
                modifier = Modifier.weight(1f),
            )
            Icon(
                imageVector = AppIcons.closeSmall,
                contentDescription = "关闭",
                modifier = Modifier
                    .size(RatingIconSize)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onAction(ReviewAction.DismissEditor) },
                    ),
                tint = MyukoTheme.colorScheme.textAndIconColorPrimary,
            )
        }
        HorizontalDivider(
            color = MyukoTheme.colorScheme.componentStroke,
        )
        // The field is controlled. onValueChange only sends ChangeContent, and the shown text
        // changes once the state comes back with the new draftContent. The outer padding comes
        // before clip and background, and the inner padding after them, so the text sits inset
        // inside a rounded filled box.
        BasicTextField(
            value = state.draftContent,
            onValueChange = { onAction(ReviewAction.ChangeContent(it)) },
            modifier = Modifier
                .padding(
                    start = MyukoTheme.paddings.huge,
                    top = (MyukoTheme.paddings.medium),
                    end = MyukoTheme.paddings.huge,
                )
                .fillMaxWidth()
                .clip(MyukoTheme.shapes.smallMedium)
                .background(MyukoTheme.colorScheme.bgColorSecondaryContainer)
                .focusRequester(editorFocusRequester)
                .padding(MyukoTheme.paddings.medium),
            enabled = !state.isSubmitting,
            textStyle = MyukoTheme.typography.bodyMedium.copy(
                color = MyukoTheme.colorScheme.textAndIconColorPrimary,
            ),
            cursorBrush = SolidColor(MyukoTheme.colorScheme.brandColor),
            minLines = if (state.isEditorExpanded) 10 else 5,
            maxLines = if (state.isEditorExpanded) 14 else 7,
            decorationBox = { innerTextField ->
                Box {
                    // The placeholder is drawn under innerTextField in the same Box only while the
                    // draft is empty, so it vanishes with the first character.
                    if (state.draftContent.isEmpty()) {
                        Text(
                            text = "发表你的看法，给这部剧打个分吧～",
                            color = MyukoTheme.colorScheme.textAndIconColorDisabled,
                            style = MyukoTheme.typography.bodyMedium,
                        )
                    }
                    innerTextField()
                }
            },
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = MyukoTheme.paddings.huge,
                    vertical = (MyukoTheme.paddings.large),
                ),
            horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Tapping the icon or the label sends ToggleEditorExpanded, and the label flips
            // between its two texts.
            Row(
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onAction(ReviewAction.ToggleEditorExpanded) },
                ),
                horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = AppIcons.expand,
                    contentDescription = if (state.isEditorExpanded) "收起" else "展开",
                    modifier = Modifier.size(RatingIconSize),
                    tint = MyukoTheme.colorScheme.textAndIconColorAverage,
                )
                Text(
                    (if (state.isEditorExpanded) "收起" else "展开"),
                    color = MyukoTheme.colorScheme.textAndIconColorAverage,
                    style = MyukoTheme.typography.bodySmall,
                )
            }
            // The spacer pushes the counter and the send button to the right end of the row.
            Spacer(modifier = Modifier.weight(1f))
            // The counter shows draft length over 200 and turns to the error colour at 200 or
            // more. For example, 199 characters stays in the average colour and 200 shows in red.
            // This code does not cut the text itself.
            Text(
                "${state.draftContent.length}/200",
                color = if (state.draftContent.length >= 200) {
                    MyukoTheme.colorScheme.errorColor
                } else {
                    MyukoTheme.colorScheme.textAndIconColorAverage
                },
                style = MyukoTheme.typography.labelLarge,
            )
            // Whether sending is allowed is decided entirely by state.canSubmit. While
            // isSubmitting is set, the label switches to its sending text.
            SmallButton(
                enabled = state.canSubmit,
                shape = MyukoTheme.shapes.full,
                onClick = { submitReview(onAction) },
            ) { Text(if (state.isSubmitting) "发送中" else "发送") }
        }
    }
}

private fun toggleEditorExpanded(onAction: (ReviewAction) -> Unit) {
    onAction(ReviewAction.ToggleEditorExpanded)
}

/**
 * Wraps the Submit action so the button's onClick has only this one call.
 */
private fun submitReview(onAction: (ReviewAction) -> Unit) {
    onAction(ReviewAction.Submit)
}

@Composable
private fun ReviewEmptyIllustration() {
    // The width is fixed at 120dp and the aspect ratio sets the height to that width divided by
    // the ratio. The image is decorative, so it has no content description.
    Image(
        painter = painterResource(Res.drawable.review_empty),
        contentDescription = null,
        modifier = Modifier
            .width(120.dp)
            .aspectRatio(1.3953488f),
    )
}

@Composable
private fun ReviewEmptyState(
    text: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, which lets ReviewPage pass weight(1f) so the empty view
    // fills the space left above the input bar.
    Column(
        modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ReviewEmptyIllustration()
        Text(
            text,
            Modifier.padding(top = MyukoTheme.paddings.large),
            color = MyukoTheme.colorScheme.textAndIconColorAverage,
            style = MyukoTheme.typography.bodyMedium,
        )
    }
}

@Composable
private fun ReviewErrorState(
    text: String,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // spacedBy with CenterVertically keeps the message and retry button together as one group in
    // the vertical middle of whatever height the caller gives.
    Column(
        modifier.fillMaxWidth().padding(MyukoTheme.paddings.large),
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text,
            color = MyukoTheme.colorScheme.textAndIconColorAverage,
            style = MyukoTheme.typography.bodyMedium,
        )
        SmallButton(
            onClick = onRetry,
        ) { Text("重试") }
    }
}

/**
 * A fake input bar that cannot be typed into. Tapping anywhere on the pill calls onClick, which
 * ReviewPage uses to open the editor. The counter is fixed text and does not track any draft.
 */
@Composable
private fun ReviewInputBar(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier
            .fillMaxWidth()
            .background(MyukoTheme.colorScheme.bgColorPage)
            .padding(horizontal = MyukoTheme.paddings.huge, vertical = MyukoTheme.paddings.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .clip(MyukoTheme.shapes.full)
                .background(MyukoTheme.colorScheme.bgColorSecondaryContainer)
                // No ripple on the fake input field
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick,
                )
                .padding(
                    horizontal = MyukoTheme.paddings.large,
                    vertical = MyukoTheme.paddings.small,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                "发评论给这部剧打个分吧～",
                Modifier.weight(1f),
                color = MyukoTheme.colorScheme.textAndIconColorAverage,
                style = MyukoTheme.typography.bodyMedium,
            )
            Text(
                "0/200",
                color = MyukoTheme.colorScheme.textAndIconColorDisabled,
                style = MyukoTheme.typography.labelLarge,
            )
        }
    }
}

@Composable
private fun ReviewLoadingState(modifier: Modifier = Modifier) {
    Row(
        modifier.fillMaxWidth().padding(MyukoTheme.paddings.large),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircularProgressIndicator(color = MyukoTheme.colorScheme.brandColor)
    }
}

/**
 * The early return composes no sheet while no review's menu is open, so visible is always true
 * whenever VerticalPanelSheet is reached. Closing happens only by clearing menuReview through
 * DismissMenu.
 */
@Composable
private fun ReviewMenuSheet(
    state: ReviewState,
    onAction: (ReviewAction) -> Unit,
) {
    val target = state.menuReview ?: return
    VerticalPanelSheet(
        visible = true,
        onDismissRequest = { onAction(ReviewAction.DismissMenu) },
    ) {
        PanelCardItems(
            modifier = Modifier.padding(MyukoTheme.paddings.huge),
        ) {
            // A review marked isOwn gets edit and delete, both keyed by its id. Any other review
            // gets only report.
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

/**
 * Stacks the rating summary and the user's own review. onRate gets the possibly null rating from
 * MyReviewContent unchanged.
 */
@Composable
private fun ReviewOverview(
    summary: ReviewSummary,
    myReview: VideoReview?,
    onRate: (ReviewRating?) -> Unit,
) {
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
        MyReviewContent(
            review = myReview,
            onEdit = onRate,
        )
    }
}

@Composable
fun ReviewPage(
    state: ReviewState,
    onAction: (ReviewAction) -> Unit,
    modifier: Modifier = Modifier,
    listState: LazyListState? = null
) {
    // A caller-supplied list state is used when given, so the caller can read or keep the scroll
    // position. Otherwise one is remembered here.
    val lazyListState = listState ?: rememberLazyListState()
    Column(modifier = modifier.fillMaxSize()) {
        // The branches are checked in order: loading wins over an error, an error wins over an
        // empty list, and only a non-empty list reaches the LazyColumn. In the first three
        // branches the overview stays fixed outside any list, and the weighted status view fills
        // the height left above the input bar.
        when {
            state.isLoading -> {
                ReviewOverview(
                    state.summary,
                    state.ownReview,
                    { rating -> onAction(ReviewAction.OpenEditor(rating)) }
                )
                ReviewLoadingState(modifier = Modifier.weight(1f))
            }
            // The condition checks loadErrorMessage for null, so the non-null message can be
            // passed as text below.
            state.loadErrorMessage != null -> {
                ReviewOverview(
                    state.summary,
                    state.ownReview,
                    { rating -> onAction(ReviewAction.OpenEditor(rating)) }
                )
                ReviewErrorState(
                    text = state.loadErrorMessage,
                    onRetry = { onAction(ReviewAction.Retry) },
                    modifier = Modifier.weight(1f)
                )
            }
            state.reviews.isEmpty() -> {
                ReviewOverview(
                    state.summary,
                    state.ownReview,
                    { rating -> onAction(ReviewAction.OpenEditor(rating)) }
                )
                ReviewEmptyState(
                    text = if (state.hasAnyRating) "暂无影评" else "暂无评分",
                    modifier = Modifier.weight(1f)
                )
            }
            else -> {
                // In the list branch, the overview and the sort selector are the first two items,
                // so they scroll away with the reviews rather than staying pinned.
                LazyColumn(
                    state = lazyListState,
                    modifier = Modifier.weight(1f)
                ) {
                    item {
                        ReviewOverview(
                            state.summary,
                            state.ownReview,
                            { rating -> onAction(ReviewAction.OpenEditor(rating)) }
                        )
                    }
                    item {
                        ReviewSortSelector(
                            state.sortType,
                            { onAction(ReviewAction.SelectSort(it)) }
                        )
                    }
                    val reviews = state.reviews
                    // Keying by review.id keeps each card's remembered expansion tied to its
                    // review when the list reorders, for example after a sort change. LazyColumn
                    // does not allow two items with the same key, so review ids must be unique.
                    items(
                        items = reviews,
                        key = { review -> review.id }
                    ) { review ->
                        // The like row toggles the like; the more icon opens the menu (edit and delete
                        // for the own review, report for the others).
                        ReviewCard(
                            review = review,
                            onClick = { onAction(ReviewAction.ToggleLike(review.id)) },
                            onMoreClick = { onAction(ReviewAction.ShowMenu(review.id)) }
                        )
                    }
                    // The footer exists only while hasMore is true. A load-more error replaces the
                    // spinner with a retry that sends LoadMore again.
                    if (state.hasMore) {
                        item {
                            if (state.loadMoreErrorMessage != null) {
                                ReviewErrorState(
                                    text = state.loadMoreErrorMessage,
                                    onRetry = { onAction(ReviewAction.LoadMore) }
                                )
                            } else {
                                // Reaching the footer triggers loading of the next page
                                LaunchedEffect(state.pageIndex, state.sortType) {
                                    // The effect fires when the footer first composes and again
                                    // whenever pageIndex or sortType changes while the footer
                                    // stays composed. For example, once page 1 arrives and the
                                    // footer is still on screen, the change to the page index asks
                                    // for the next page right away. Scrolling the footer out of
                                    // view and back in composes it again and sends another
                                    // LoadMore.
                                    onAction(ReviewAction.LoadMore)
                                }
                                ReviewLoadingState()
                            }
                        }
                    }
                }
            }
        }

        // The input bar sits below the content in every branch, and it opens the editor with no
        // preset rating.
        ReviewInputBar(
            onClick = { onAction(ReviewAction.OpenEditor()) }
        )
    }
    // The sheets are composed after the column and all take the same state. Each one decides from
    // its own state field whether to show anything.
    ReviewEditorSheet(state = state, onAction = onAction)
    ReviewMenuSheet(state = state, onAction = onAction)
    ReviewReportSheet(state = state, onAction = onAction)
}

@Composable
private fun ReviewReportSheet(
    state: ReviewState,
    onAction: (ReviewAction) -> Unit
) {
    // The sheet exists only while reportReview is set, and closing it sends DismissReport. The
    // panel gets both the full state and the review being reported.
    val reportReview = state.reportReview ?: return
    VerticalPanelSheet(
        visible = true,
        onDismissRequest = { onAction(ReviewAction.DismissReport) },
        lockBackNavigation = true
    ) {
        ReviewReportPanel(
            state = state,
            report = reportReview,
            onAction = onAction
        )
    }
}
