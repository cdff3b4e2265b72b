/*
 * Renders the comment panel for the narrow, full-screen episode layout as a fixed-height header
 * above one of three views chosen from a CommentState: a report form, a comment's detail thread or
 * the paged comment list. The content composable only reads state and turns every user gesture
 * into a CommentAction passed to onAction, so all changes go through whoever owns the state and
 * recomposes this panel. Menu taps from both the detail and list views share
 * handleCommentMenuAction, which resolves the target from the state's menuTargetComment. A helper
 * also builds sample Comment lists with cycling names, texts and timestamps.
 */
package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.NavigateBefore
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.platform.currentTimeMillis
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentAction
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentState
import com.yy.myuko.shared.presentation.screen.episode.comment.ReplyTargetContext
import com.yy.myuko.shared.presentation.screen.episode.comment.ReportReason
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentDetailContent
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentListContent
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentMenuItem
import com.yy.myuko.shared.presentation.screen.episode.domain.Comment

/**
 * Fixed header height, so the header takes the same vertical space whatever the title length or
 * count.
 */
private val HeaderHeight = 48.dp

/**
 * Vertical layout - Comment panel header.
 */
@Composable
fun CommentPanelHeader(
    totalCount: Int,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    val paddings = MyukoTheme.paddings
    val colorScheme = MyukoTheme.colorScheme
    val typography = MyukoTheme.typography

    // A Box rather than a Row lets the back button sit at the start while the title is centered
    // across the full width, not just the space left after the button.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(HeaderHeight)
            .padding(horizontal = paddings.huge)
    ) {
        IconButton(
            onClick = onDismiss,
            modifier = Modifier.align(Alignment.CenterStart)
        ) {
            // The 36.dp icon is larger than the usual 24.dp icon default and is drawn inside the
            // IconButton's own touch target; contentDescription is null, so screen readers get no
            // label for it.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.NavigateBefore,
                contentDescription = null,
                modifier = Modifier.size(36.dp),
                tint = colorScheme.textAndIconColorPrimary
            )
        }

        // The count is appended in full-width parentheses only when positive: totalCount 12 shows
        // the title followed by "（12）", while 0 or a negative value shows the bare title.
        Text(
            text = "评论${if (totalCount > 0) "（$totalCount）" else ""}",
            modifier = Modifier.align(Alignment.Center),
            color = colorScheme.textAndIconColorPrimary,
            fontWeight = FontWeight.Medium,
            style = typography.bodyMedium
        )
    }
}

/**
 * Vertical layout - Comment panel content.
 * Reuses shared CommentListContent / CommentDetailContent.
 */
@Composable
fun VerticalCommentPanelContent(
    commentState: CommentState,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    onAction: (CommentAction) -> Unit = {},
    listModifier: Modifier = Modifier,
    bottomPadding: Dp = 0.dp
) {
    // Both values are read once per composition and drive the branch below; report wins over
    // detail, and detail wins over the list.
    val detailComment = commentState.detailComment
    val reportTarget = commentState.reportTargetComment

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A pending report takes precedence over the detail and list views
        if (reportTarget != null) {
            // onSubmit builds the Report action from the commentState captured in this
            // composition; if no reason was picked, it falls back to ReportReason.Other. Each
            // branch uses weight(1f) so the chosen view fills the column height left over after
            // any siblings.
            CommentReportPanel(
                selectedReason = commentState.reportReason,
                description = commentState.reportDescription,
                targetComment = reportTarget.comment,
                blockUser = commentState.reportBlockUser,
                canBlock = reportTarget.canBlock,
                onReasonChange = { onAction(CommentAction.UpdateReportReason(it)) },
                onDescriptionChange = { onAction(CommentAction.UpdateReportDescription(it)) },
                onBlockUserChange = { onAction(CommentAction.UpdateReportBlockUser(it)) },
                onDismiss = { onAction(CommentAction.DismissReport) },
                onSubmit = {
                    onAction(
                        CommentAction.Report(
                            comment = reportTarget,
                            reason = commentState.reportReason ?: ReportReason.Other,
                            description = commentState.reportDescription,
                            blockUser = commentState.reportBlockUser
                        )
                    )
                },
                modifier = Modifier.weight(1f)
            )
        } else if (detailComment != null) {
            // Replies come straight from the detail comment, so this view shows whatever replies
            // that Comment object already holds until the state supplies a new one.
            val replies = detailComment.replies
            // Like toggles are skipped for blank ids, so a comment without a server id sends no
            // ToggleLike. Replying to a reply keeps the detail comment as rootId and uses the
            // reply as parentId. Loading more requests replyPageIndex + 1, e.g. index 2 asks for
            // page 3.
            CommentDetailContent(
                parentComment = detailComment,
                replies = replies,
                modifier = Modifier.weight(1f),
                onBack = { onAction(CommentAction.CloseDetail) },
                onToggleLike = {
                    detailComment.id.takeIf { it.isNotBlank() }?.let { id ->
                        onAction(CommentAction.ToggleLike(id))
                    }
                },
                onToggleReplyLike = { reply ->
                    reply.id.takeIf { it.isNotBlank() }?.let { id ->
                        onAction(CommentAction.ToggleLike(id))
                    }
                },
                onReplyClick = { reply ->
                    onAction(
                        CommentAction.ShowInput(
                            ReplyTargetContext(
                                rootId = detailComment.id,
                                parentId = reply.id,
                                replyToUserId = reply.userId,
                                replyToUserName = reply.name,
                                replyToCommentId = reply.id,
                                isTemporaryReplyTarget = true
                            )
                        )
                    )
                },
                sortBy = commentState.replySortBy,
                onChangeSortBy = { onAction(CommentAction.ChangeReplySortBy(it)) },
                onLoadMoreReplies = { onAction(CommentAction.LoadReplies(detailComment.id, commentState.replyPageIndex + 1)) },
                hasMoreReplies = commentState.replyHasMore,
                isLoadingReplies = commentState.isLoadingReplies,
                bottomPadding = bottomPadding,
                onShowMenu = { commentId -> onAction(CommentAction.ShowMenu(commentId)) },
                menuVisibleCommentId = commentState.menuVisibleCommentId,
                isMenuOwnedByCurrentUser = commentState.isMenuOwnedByCurrentUser,
                canReportMenuTarget = commentState.canReportMenuTarget,
                onMenuItemClick = { menuItem ->
                    handleCommentMenuAction(menuItem, commentState, onAction)
                },
                onDismissMenu = { onAction(CommentAction.HideMenu) }
            )
        } else {
            // Pull-to-refresh is turned off here, yet onRefresh still dispatches Refresh and
            // returns true. A tap on a comment dispatches ToggleLike, a tap on its item opens the
            // detail, and a long press goes straight to ShowReport without checking canReport.
            // Replying from the list sets both rootId and parentId to the tapped comment's id.
            // listModifier is applied both to the list content and to the header, so the two share
            // the same sizing and padding.
            CommentListContent(
                comments = commentState.comments,
                isLoadingMore = commentState.isLoadingMore,
                isRefreshing = commentState.isPullToRefresh,
                showFirstLoading = commentState.isSortingComments,
                pullRefreshEnabled = false,
                hasMore = commentState.hasMore,
                sortType = commentState.sortBy,
                modifier = Modifier.weight(1f),
                onRefresh = {
                    onAction(CommentAction.Refresh)
                    true
                },
                onLoadMore = { onAction(CommentAction.LoadMore) },
                onCommentClick = { commentId -> onAction(CommentAction.ToggleLike(commentId)) },
                onItemCommentClick = { onAction(CommentAction.ShowDetail(it)) },
                onAuthorClick = { comment ->
                    onAction(
                        CommentAction.ShowInput(
                            ReplyTargetContext(
                                parentId = comment.id,
                                rootId = comment.id,
                                replyToUserId = comment.userId,
                                replyToUserName = comment.name,
                                replyToCommentId = comment.id,
                                isTemporaryReplyTarget = true
                            )
                        )
                    )
                },
                onCommentLongClick = { onAction(CommentAction.ShowReport(it)) },
                onSortSelected = { onAction(CommentAction.ChangeSortBy(it)) },
                contentModifier = listModifier,
                header = {
                    CommentPanelHeader(
                        totalCount = commentState.totalCount,
                        onDismiss = onDismissRequest,
                        modifier = listModifier
                    )
                },
                bottomPadding = bottomPadding,
                onCommentIdClick = { commentId -> onAction(CommentAction.ShowMenu(commentId)) },
                selectedCommentId = commentState.menuVisibleCommentId,
                isEditing = commentState.isMenuOwnedByCurrentUser,
                isPinned = commentState.canReportMenuTarget,
                onMenuItemClick = { menuItem ->
                    handleCommentMenuAction(menuItem, commentState, onAction)
                },
                onDismissMenu = { onAction(CommentAction.HideMenu) }
            )
        }
    }
}

/**
 * Dispatches the action for a menu item on the current menu target, then hides the menu.
 * Does nothing when there is no menu target.
 */
private fun handleCommentMenuAction(
    item: CommentMenuItem,
    state: CommentState,
    onAction: (CommentAction) -> Unit
) {
    // The target comes from state rather than the tapped item, so this relies on ShowMenu having
    // set menuTargetComment beforehand.
    val menuTargetComment = state.menuTargetComment ?: return
    when (item) {
        // REPLY opens the detail thread for the target instead of opening the input directly.
        CommentMenuItem.REPLY -> {
            onAction(CommentAction.ShowDetail(menuTargetComment))
        }

        CommentMenuItem.COPY -> {
            onAction(CommentAction.CopyComment(menuTargetComment.comment))
        }

        CommentMenuItem.REPORT -> {
            // A target that cannot be reported gets no report form, but the menu is still hidden
            // below.
            if (menuTargetComment.canReport) {
                onAction(CommentAction.ShowReport(menuTargetComment))
            }
        }

        CommentMenuItem.DELETE -> {
            onAction(CommentAction.DeleteComment(menuTargetComment.id))
        }
    }
    // Every branch that runs ends by hiding the menu, including a REPORT that was refused.
    onAction(CommentAction.HideMenu)
}

/**
 * Generates fake comments, each with up to two random replies.
 */
fun generateFakeComments(count: Int): List<Comment> {
    // Names and texts are picked by index modulo list size, so with five entries index 7 uses the
    // third name and the third text.
    val names = listOf("用户A", "用户B", "用户C", "用户D", "用户E")
    val contents = listOf(
        "这个视频太精彩了！",
        "期待下一集！",
        "演员演技在线！",
        "剧情紧凑好看！",
        "已经三连了！"
    )

    // An empty list comes back for count 0 or less, since the range is then empty.
    return (0 until count).map { index ->
        val currentTime = currentTimeMillis()
        // Each top-level comment is dated index hours before the current time (3600000 ms per
        // step) and has index * 10 likes, e.g. index 3 gets 30 likes and is three hours old. It
        // has 0, 1 or 2 replies, because (0..2) is inclusive. Reply i is dated i * 10 minutes
        // before the same reading of the clock and has i * 2 likes. The clock is read again for
        // each top-level comment.
        Comment(
            name = names[index % names.size],
            date = currentTime - (index * 3600000L),
            comment = contents[index % contents.size],
            totalLikes = (index * 10).toLong(),
            replies = (0 until (0..2).random()).map { i ->
                Comment(
                    name = "回复$i",
                    date = currentTime - (i * 600000L),
                    comment = "这是第${i}条回复",
                    totalLikes = (i * 2).toLong()
                )
            }
        )
    }
}
