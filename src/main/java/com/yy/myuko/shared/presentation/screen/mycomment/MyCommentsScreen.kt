/*
 * A screen listing the user's own comments. MyCommentsScreen collects the view model's state and
 * wires retry to loadMyComments. MyCommentsContent shows one of four things under the nav bar,
 * chosen by a fixed priority: the list, a loading placeholder, an error with retry, or an empty
 * placeholder. MyCommentItem draws one comment card with its text, optional video title and
 * relative date.
 */
package com.yy.myuko.shared.presentation.screen.mycomment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.ui.foundation.layout.MyukoWindowInsets
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.viewmodel.stateCollectAsStateWithLifecycle
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.emptyItem2
import com.yy.myuko.shared.presentation.screen.episode.domain.Comment
import com.yy.myuko.shared.presentation.util.toRelativeDateText
import com.yy.myuko.shared.presentation.widget.NavBar
import com.yy.myuko.shared.presentation.widget.SingleText
import com.yy.myuko.shared.presentation.widget.StatusPlaceholder
import com.yy.myuko.shared.presentation.widget.StatusState

/**
 * 我的评论：自己发表过的评论，每条带所在视频与发表时间。
 */
@Composable
fun MyCommentsScreen(
    onBack: () -> Unit,
    viewModel: MyCommentsViewModel = viewModel { MyCommentsViewModel() },
) {
    val state by viewModel.stateCollectAsStateWithLifecycle()
    // Retry calls loadMyComments again, which refetches the first page.
    MyCommentsContent(state = state, onBack = onBack, onRetry = viewModel::loadMyComments)
}

@Composable
fun MyCommentsContent(
    state: MyCommentsUiState,
    onBack: () -> Unit,
    onRetry: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MyukoTheme.colorScheme.bgColorSecondaryPage)
            .windowInsetsPadding(MyukoWindowInsets.statusBars),
    ) {
        NavBar(title = "我的评论", onBack = onBack)
        // The list wins once it holds comments; the placeholders only fill an empty page.
        when {
            // Once loaded, comments stay visible even when a later reload fails, because the error
            // update keeps the old list.
            state.comments.isNotEmpty() -> LazyColumn(
                contentPadding = PaddingValues(MyukoTheme.paddings.huge),
                verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
            ) {
                // Items are keyed by comment id so each row keeps its identity across reloads.
                // LazyColumn requires these keys to be unique.
                items(state.comments, key = { it.id }) { comment -> MyCommentItem(comment) }
            }
            // With no comments, loading beats error. A retry sets isLoading without clearing
            // errorMessage, so the spinner shows until the new result arrives.
            state.isLoading -> StatusPlaceholder(StatusState.Loading)
            // The error message goes into the placeholder along with onRetry.
            state.errorMessage != null -> StatusPlaceholder(StatusState.Error(onRetry = onRetry, message = state.errorMessage))
            else -> StatusPlaceholder(StatusState.Empty(icon = AppIcons.emptyItem2, text = "还没有发表过评论"))
        }
    }
}

@Composable
private fun MyCommentItem(comment: Comment) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MyukoTheme.colorScheme.bgColorContainer, MyukoTheme.shapes.mediumSmall)
            .padding(MyukoTheme.paddings.huge),
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
    ) {
        Text(text = comment.comment, style = MyukoTheme.typography.bodyLarge)
        // When the video title is an empty string, its line is left out entirely.
        if (comment.videoTitle.isNotEmpty()) {
            SingleText(
                text = comment.videoTitle,
                style = MyukoTheme.typography.bodySmall,
                color = MyukoTheme.colorScheme.textAndIconColorSecondary,
            )
        }
        // The date is shown relative to now, formatted by toRelativeDateText.
        SingleText(
            text = comment.date.toRelativeDateText(),
            style = MyukoTheme.typography.labelMedium,
            color = MyukoTheme.colorScheme.textAndIconColorAverage,
        )
    }
}
