/*
 * Draws one comment thread as a fixed 48dp header row above a lazy list, with the comment menu
 * overlaid in the same Box. The list holds, in order, the parent comment, an optional sort
 * selector, the replies keyed by comment id, and a loading row. Paging is driven by a derived
 * near-end flag. An effect then asks for more replies when that flag, hasMoreReplies or the reply
 * count changes and no load is running.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.NavigateBefore
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.lazy.distinctItems
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.domain.comment.repository.CommentSortType
import com.yy.myuko.shared.domain.membership.model.isMember
import com.yy.myuko.shared.presentation.membership.rememberMemberLevel
import com.yy.myuko.shared.presentation.screen.episode.domain.Comment
import com.yy.myuko.shared.presentation.util.toRelativeDateText

/**
 * The thread of one comment: a header that goes [onBack], the [parentComment], the order of its
 * [replies] and the replies, more of which load near the end while [hasMoreReplies]. Likes, reply
 * and the menu ([onShowMenu], shown for [menuVisibleCommentId]) act on the comment they belong to.
 */
@Composable
fun CommentDetailContent(
    parentComment: Comment,
    replies: List<Comment>,
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
    onToggleLike: () -> Unit,
    onToggleReplyLike: (Comment) -> Unit,
    onReplyClick: (Comment) -> Unit,
    sortBy: CommentSortType? = CommentSortType.HOT,
    onChangeSortBy: ((CommentSortType) -> Unit)? = null,
    onLoadMoreReplies: (() -> Unit)? = null,
    hasMoreReplies: Boolean = false,
    isLoadingReplies: Boolean = false,
    isReplyEnabled: Boolean = true,
    bottomPadding: Dp = 0.dp,
    onShowMenu: (String) -> Unit = {},
    menuVisibleCommentId: String? = null,
    isMenuOwnedByCurrentUser: Boolean = false,
    canReportMenuTarget: Boolean = false,
    onMenuItemClick: ((CommentMenuItem) -> Unit)? = null,
    onDismissMenu: (() -> Unit)? = null,
) {
    // The list state is owned here and not taken from the caller, so the scroll position lives
    // only as long as this composable.
    val listState = rememberLazyListState()
    // derivedStateOf reads layoutInfo on every scroll but changes nearEnd only when the boolean
    // flips, so recomposition and the effect follow the flip and not every frame.
    val nearEnd by remember(listState) { derivedStateOf { isNearEnd(listState) } }
    // isLoadingReplies is not a key. For example, when a page arrives and replies grows from 20 to
    // 40, the effect reruns, and if the list is still near the end with more remaining, the next
    // page is requested.
    LaunchedEffect(nearEnd, hasMoreReplies, replies.size) {
        // When onLoadMoreReplies is null, nothing happens.
        if (nearEnd && hasMoreReplies && !isLoadingReplies) invokeCallback(onLoadMoreReplies)
    }
    // The Box lets the menu draw over the header and the list.
    Box(modifier.fillMaxWidth()) {
        Column(Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier.fillMaxWidth().height(48.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = onBack) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.NavigateBefore,
                        contentDescription = "返回",
                        tint = MyukoTheme.colorScheme.textAndIconColorPrimary,
                    )
                }
                // For example, a replyCount of 12 shows "12条回复", while zero or less shows "评论详情".
                Text(
                    text = if (parentComment.replyCount > 0) "${parentComment.replyCount}条回复" else "评论详情",
                    color = MyukoTheme.colorScheme.textAndIconColorPrimary,
                    fontWeight = FontWeight.Medium,
                    style = MyukoTheme.typography.bodyMedium,
                )
            }
            LazyColumn(
                modifier = Modifier.weight(1f),
                state = listState,
                contentPadding = PaddingValues(bottom = bottomPadding),
                verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
            ) {
                // The prefix keeps the parent's key apart from the reply keys, which are bare
                // comment ids.
                item(key = "target:${parentComment.id}") {
                    DetailItem(
                        comment = parentComment,
                        onLike = onToggleLike,
                        onReply = { if (isReplyEnabled) onReplyClick(parentComment) },
                        onMenu = { onShowMenu(parentComment.id) },
                    )
                }
                // Both values are needed. Since onChangeSortBy defaults to null, the selector is
                // hidden by default even though sortBy defaults to HOT.
                if (sortBy != null && onChangeSortBy != null) {
                    item(key = "sort") { CommentSortSelector(sortBy, onChangeSortBy) }
                }
                distinctItems(replies, key = ::commentItemKey) { reply ->
                    DetailItem(
                        comment = reply,
                        onLike = { onToggleReplyLike(reply) },
                        onReply = { if (isReplyEnabled) onReplyClick(reply) },
                        onMenu = { onShowMenu(reply.id) },
                    )
                }
                // A loading row is appended only while isLoadingReplies is true.
                if (isLoadingReplies) {
                    item(key = "loading") { invokeItemLambda(this) }
                }
            }
        }
        // CommentMenu is never given a comment id, so the caller tracks which comment
        // menuVisibleCommentId points at. Without onMenuItemClick, no menu is drawn even when an
        // id is set.
        if (menuVisibleCommentId != null && onMenuItemClick != null) {
            CommentMenu(
                true,
                onMenuItemClick,
                onDismiss = { invokeCallback(onDismissMenu) },
                isEditing = isMenuOwnedByCurrentUser,
                isPinned = canReportMenuTarget,
            )
        }
    }
}

/**
 * A level badge shows only for member levels. A tap on the author replies just as the reply button
 * does, onSpoilerClick carries the like, and a member tap does nothing.
 */
@Composable
private fun LazyItemScope.DetailItem(comment: Comment, onLike: () -> Unit, onReply: () -> Unit, onMenu: () -> Unit) {
    val level = rememberMemberLevel(levelId = comment.levelId)
    CommentItemCard(
        reply = comment,
        isLiked = comment.isLiked,
        displayOffset = true,
        levelModule = level?.takeIf { it.isMember },
        publishInfo = comment.date.toRelativeDateText(),
        onSpoilerClick = onLike,
        onReplyClick = onReply,
        onAuthorClick = onReply,
        onMemberClick = {},
        onCommentIdClick = onMenu,
        showReplyPreview = false,
    )
}

/**
 * Keying by id lets each comment keep its item state when the replies reorder or grow.
 */
private fun commentItemKey(comment: Comment): Any = comment.id

/** True once the last visible item is among the last three. */
private fun isNearEnd(listState: LazyListState): Boolean {
    // An empty or not yet laid-out list is never near the end.
    val last = listState.layoutInfo.visibleItemsInfo.lastOrNull() ?: return false
    // The count includes the parent, sort and loading rows. For example, with 25 items in total, a
    // last visible index of 22 gives 22 >= 22, which is true.
    return last.index >= listState.layoutInfo.totalItemsCount - 3
}

/**
 * A null callback is skipped without error.
 */
private fun invokeCallback(callback: (() -> Unit)?) {
    callback?.invoke()
}
