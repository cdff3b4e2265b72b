package com.yy.myuko.shared.presentation.screen.episode.review

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.closeSmall
import com.yy.myuko.shared.presentation.res.icon.expand
import com.yy.myuko.shared.presentation.widget.SmallButton
import androidx.compose.foundation.layout.Spacer

/**
 * Shared by the close and expand icons.
 */
private val RatingIconSize = 16.dp

/**
 * Editor sheet body. It only reads ReviewState and sends every user change back through onAction,
 * so the field, stars and toggles show whatever state the handler produces.
 */
@Composable
private fun ColumnScope.EditorSheetContent(
    state: ReviewState,
    editorFocusRequester: FocusRequester,
    onAction: (ReviewAction) -> Unit,
) {
    // The keyboard and navigation bar insets keep the send row visible while typing.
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
            RatingStars(
                rating = state.draftRating,
                onRatingChange = { onAction(ReviewAction.SelectRating(it)) },
            )
            // With no rating chosen, this shows a prompt in the muted color. After a choice, it
            // shows the score and label. weight(1f) pushes the close icon to the row end.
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
            // indication = null removes the press ripple. The remembered interaction source keeps
            // it stable across recompositions.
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
        // Modifier order matters here: the first padding is an outer margin, clip and background
        // fill the rounded box, and the last padding insets the text inside that fill. Moving the
        // background before the first padding would paint the margin too.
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
                    // The placeholder shows only while the draft is empty. It is drawn before
                    // innerTextField, so the cursor is stacked above it in the Box.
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
            // Pushes the counter and send button to the far end.
            Spacer(modifier = Modifier.weight(1f))
            // The counter only recolors. At 200 or more characters, for example "203/200", it
            // switches to the error color.
            Text(
                "${state.draftContent.length}/200",
                color = if (state.draftContent.length >= 200) {
                    MyukoTheme.colorScheme.errorColor
                } else {
                    MyukoTheme.colorScheme.textAndIconColorAverage
                },
                style = MyukoTheme.typography.labelLarge,
            )
            // Enablement comes entirely from canSubmit. The label only reflects isSubmitting.
            SmallButton(
                text = (if (state.isSubmitting) "发送中" else "发送"),
                enabled = state.canSubmit,
                shape = MyukoTheme.shapes.full,
                onClick = { onAction(ReviewAction.SubmitReview) },
            )
        }
    }
}
