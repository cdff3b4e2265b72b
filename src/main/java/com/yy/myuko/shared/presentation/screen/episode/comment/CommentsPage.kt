/*
 * Lays out the comments tab as a Column, with the comment list filling the height left above a
 * bottom-sheet input. Almost every event leaves through a dedicated callback. A tap on the list is
 * the one exception: it clears focus locally and then also sends DismissInputFocus through
 * onCommentAction. When text is submitted, replyTargetContext decides whether it goes to
 * onPostReply or onPostComment.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.domain.comment.repository.CommentSortType
import com.yy.myuko.shared.presentation.screen.episode.EpisodeScreenWidgets
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentInputComponent
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentInputMode
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentListContent
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentMenuItem
import com.yy.myuko.shared.presentation.screen.episode.domain.Comment

/**
 * The episode screen's comments tab: the comment list (sort, pull to refresh, paging, the menu of
 * a comment) over the bottom input. The input posts a reply while [replyTargetContext] is set and
 * a new comment otherwise; a tap on the list takes the focus from the input.
 */
@Composable
fun EpisodeScreenWidgets.CommentsPage(
    comments: List<Comment>,
    isLoadingMore: Boolean,
    isPullToRefresh: Boolean,
    isSortingComments: Boolean,
    hasMore: Boolean,
    sortType: CommentSortType,
    replyTargetContext: ReplyTargetContext?,
    onShowDetail: (Comment) -> Unit = {},
    onRefresh: () -> Boolean = { false },
    onReply: (Comment) -> Unit = {},
    onLoadMore: () -> Unit = {},
    onPostComment: (String) -> Unit = {},
    onPostReply: (content: String, parentId: String, rootId: String, replyToUserId: String, replyToUserName: String, replyToCommentId: String) -> Unit = { _, _, _, _, _, _ -> },
    onToggleLike: (String) -> Unit = {},
    onSortChange: (CommentSortType) -> Unit = {},
    onCommentAction: ((CommentAction) -> Unit)? = null,
    menuVisibleCommentId: String? = null,
    onShowMenu: (String) -> Unit = {},
    isMenuOwnedByCurrentUser: Boolean = false,
    canReportMenuTarget: Boolean = false,
    onMenuItemClick: (CommentMenuItem) -> Unit = {},
    onDismissMenu: () -> Unit = {},
    inputFocusRequestCount: Long = 0L,
    listState: LazyListState = rememberLazyListState(),
    modifier: Modifier = Modifier,
) {
    // These locals are read here because the pointerInput block is not composable and cannot read
    // them itself.
    val focusManager = LocalFocusManager.current
    // This may be null when no software keyboard controller is provided, which is why the keyboard
    // is hidden with a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    // The caller's modifier goes on the outer Column, which always fills the space it is given.
    Column(modifier.fillMaxSize()) {
        // Some list parameters take values under other names: onToggleLike goes to onCommentClick,
        // onReply to onAuthorClick, onShowMenu to onCommentIdClick, isMenuOwnedByCurrentUser to
        // isEditing and canReportMenuTarget to isPinned.
        CommentListContent(
            comments = comments,
            isLoadingMore = isLoadingMore,
            isRefreshing = isPullToRefresh,
            showFirstLoading = isSortingComments,
            hasMore = hasMore,
            sortType = sortType,
            modifier = Modifier
                .weight(1f)
                .pointerInput(focusManager, keyboardController, onCommentAction) {
                    detectTapGestures(
                        onTap = { onDismissInputFocus(focusManager, keyboardController) { onCommentAction?.invoke(CommentAction.DismissInputFocus) } },
                    )
                },
            onRefresh = onRefresh,
            onLoadMore = onLoadMore,
            onCommentClick = onToggleLike,
            onItemCommentClick = onShowDetail,
            onAuthorClick = onReply,
            onSortSelected = onSortChange,
            onCommentIdClick = onShowMenu,
            selectedCommentId = menuVisibleCommentId,
            isEditing = isMenuOwnedByCurrentUser,
            isPinned = canReportMenuTarget,
            onMenuItemClick = onMenuItemClick,
            onDismissMenu = onDismissMenu,
            listState = listState,
        )
        // replyToName is null when there is no reply target. onDismiss does nothing, and
        // focusRequestCount is passed through unchanged.
        CommentInputComponent(
            mode = CommentInputMode.BottomSheet,
            replyToName = replyTargetContext?.replyToUserName,
            onSubmit = { content -> onSendComment(replyTargetContext, onPostReply, onPostComment, content) },
            onDismiss = {},
            focusRequestCount = inputFocusRequestCount,
        )
    }
}

/** Posts [content] as a reply to [target], or as a new comment when there is no target. */
private fun onSendComment(
    target: ReplyTargetContext?,
    onPostReply: (String, String, String, String, String, String) -> Unit,
    onPostComment: (String) -> Unit,
    content: String,
) {
    // For a target whose replyToUserName is A, the content goes to onPostReply with all five
    // target fields, and onPostComment is not called.
    if (target != null) {
        onPostReply(content, target.parentId, target.rootId, target.replyToUserId, target.replyToUserName, target.replyToCommentId)
    } else {
        onPostComment(content)
    }
}

/** Clears the focus and hides the keyboard, then tells [onDismissed]. */
private fun onDismissInputFocus(
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    onDismissed: () -> Unit,
) {
    // The order is focus, then keyboard, then the callback, so the view model hears of the
    // dismissal only after the local focus is gone.
    focusManager.clearFocus()
    keyboardController?.hide()
    onDismissed()
}

/** What the comment list shows when it has no comment. */
@Composable
fun EmptyComment(modifier: Modifier = Modifier) {
    // The Column centres the text within whatever size the caller's modifier gives it. Without a
    // size, it wraps the text and the centring has no visible effect.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The large padding surrounds the text on all four sides.
        Text(
            text = "暂无评论，快来抢沙发吧～",
            modifier = Modifier.padding(MyukoTheme.paddings.large),
            color = MyukoTheme.colorScheme.textAndIconColorAverage,
            style = MyukoTheme.typography.bodyMedium,
        )
    }
}
