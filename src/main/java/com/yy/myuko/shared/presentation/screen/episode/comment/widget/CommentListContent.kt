/*
 * Renders a paged comment list inside a column, with an optional header, optional pull-to-refresh,
 * a sort row, an empty state, a first-load spinner and a comment action menu. CommentListContent
 * owns the scroll state and decides when to ask for the next page. It wraps one shared content
 * block either in the pull layout or in a plain box. buildCommentItems lays out the rows: a sort
 * row, then the empty placeholder or one card per comment, then one footer. commentItemContent
 * binds each card's taps to the comment it shows.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment.widget

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.lazy.distinctItems
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.RingProgressIndicator
import com.yy.myuko.core.ui.foundation.widgets.VerticalPullTLoadLayout
import com.yy.myuko.core.ui.foundation.widgets.rememberLoadLayoutState
import com.yy.myuko.shared.domain.comment.repository.CommentSortType
import com.yy.myuko.shared.domain.membership.model.isMember
import com.yy.myuko.shared.presentation.membership.rememberMemberLevel
import com.yy.myuko.shared.presentation.screen.episode.comment.EmptyComment
import com.yy.myuko.shared.presentation.screen.episode.domain.Comment
import com.yy.myuko.shared.presentation.util.toRelativeDateText

/**
 * Every callback except onItemCommentClick is optional, and a null callback turns its gesture into
 * a no-op. selectedCommentId only decides whether the menu is shown; its value is not passed on.
 */
@Composable
fun CommentListContent(
    comments: List<Comment>,
    isLoadingMore: Boolean,
    isRefreshing: Boolean = false,
    showFirstLoading: Boolean = false,
    pullRefreshEnabled: Boolean = true,
    hasMore: Boolean,
    sortType: CommentSortType = CommentSortType.HOT,
    modifier: Modifier = Modifier,
    onRefresh: (() -> Boolean)? = null,
    onLoadMore: (() -> Unit)? = null,
    onCommentClick: ((String) -> Unit)? = null,
    onItemCommentClick: (Comment) -> Unit,
    onAuthorClick: ((Comment) -> Unit)? = null,
    onCommentLongClick: ((Comment) -> Unit)? = null,
    onSortSelected: ((CommentSortType) -> Unit)? = null,
    contentModifier: Modifier = Modifier,
    header: (@Composable () -> Unit)? = null,
    bottomPadding: Dp = 0.dp,
    onCommentIdClick: ((String) -> Unit)? = null,
    selectedCommentId: String? = null,
    isEditing: Boolean = false,
    isPinned: Boolean = false,
    onMenuItemClick: ((CommentMenuItem) -> Unit)? = null,
    onDismissMenu: (() -> Unit)? = null,
    listState: LazyListState? = null,
) {
    // A caller-supplied listState lets the parent scroll or observe the list; otherwise the state
    // is remembered here for the life of this composable.
    val state = listState ?: rememberLazyListState()
    // Built-in load-more on the pull layout is switched off because paging is driven by
    // shouldLoadMore below.
    val loadState = rememberLoadLayoutState(enableLoadMore = false)

    // 判断是否接近底部
    val shouldLoadMore by remember(state) {
        // derivedStateOf recomposes readers only when the boolean flips, not on every scroll
        // frame. The count includes the sort row and the footer, so 18 comments give 20 items;
        // with the last visible index at 17, 17 >= 20 - 3 is true. With nothing laid out,
        // lastOrNull is null and the result is false.
        derivedStateOf {
            val lastVisibleItem = state.layoutInfo.visibleItemsInfo.lastOrNull()
            lastVisibleItem?.index?.let { last ->
                last >= (state.layoutInfo.totalItemsCount - 3)
            } ?: false
        }
    }

    // 监听底部触发 loadMore
    LaunchedEffect(shouldLoadMore, hasMore, comments.size, isRefreshing) {
        // The effect is keyed on shouldLoadMore, hasMore, the list size and the refresh flag, so the
        // next page is asked for when a page arrives while the list is still near the bottom; a
        // failed page changes none of them and is not asked for again at once.
        if (shouldLoadMore && hasMore && !isLoadingMore && !isRefreshing) {
            // With a null onLoadMore the check passes but nothing is requested.
            onLoadMore?.invoke()
        }
    }

    // The header keeps its own height, and the list region below it takes the rest through
    // weight(1f).
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        header?.invoke()
        // This block is shared by both branches, so the list, spinner and menu look the same with
        // or without pull-to-refresh.
        val content: @Composable () -> Unit = {
            // 主列表内容
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = state,
                    contentPadding = PaddingValues(bottom = bottomPadding),
                    verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium)
                ) {
                    // contentModifier reaches only the sort selector and the empty placeholder,
                    // not the comment cards.
                    buildCommentItems(
                        comments = comments,
                        showFirstLoading = showFirstLoading,
                        isLoadingMore = isLoadingMore,
                        onSortSelected = onSortSelected,
                        sortType = sortType,
                        modifier = contentModifier,
                        onCommentClick = onCommentClick,
                        onItemCommentClick = onItemCommentClick,
                        onAuthorClick = onAuthorClick,
                        onCommentIdClick = onCommentIdClick,
                        onCommentLongClick = onCommentLongClick
                    )
                }
                // 首次加载
                if (showFirstLoading) {
                    // The spinner is drawn over the list instead of replacing it. The sort row and
                    // any comments stay visible beneath it, and the empty placeholder is held back
                    // while showFirstLoading is true.
                    Box(
                        modifier = Modifier.align(Alignment.Center),
                        contentAlignment = Alignment.Center
                    ) {
                        RingProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = MyukoTheme.colorScheme.brandColor,
                            strokeWidth = MyukoTheme.paddings.extraSmall
                        )
                    }
                }
            }
            // 选中评论时显示菜单
            if (selectedCommentId != null && onMenuItemClick != null) {
                // The menu is shown as visible whenever an id is selected and a handler exists.
                // Dismissing it only forwards to onDismissMenu, so the caller must clear
                // selectedCommentId to hide it.
                CommentMenu(
                    true,
                    onMenuItemClick,
                    onDismiss = { onDismissMenu?.invoke() },
                    isEditing = isEditing,
                    isPinned = isPinned
                )
            }
        }
        if (pullRefreshEnabled) {
            // The layout expects a Boolean from onRefresh; when no handler is given, false is
            // returned.
            VerticalPullTLoadLayout(
                refreshing = isRefreshing,
                onRefresh = { onRefresh?.invoke() ?: false },
                modifier = Modifier.weight(1f),
                enablePullRefresh = true,
                state = loadState,
                indicator = { _, _, _ ->
                    RingProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = MyukoTheme.colorScheme.brandColor
                    )
                },
            ) {
                content()
            }
        } else {
            // Without pull-to-refresh the same content still needs a weighted box to fill the
            // remaining height.
            Box(
                modifier = Modifier.weight(1f)
            ) {
                content()
            }
        }
    }
}

/**
 * Emits the list rows in a fixed order. The two footer checks are complementary, so exactly one
 * footer item always follows the comments.
 */
private fun LazyListScope.buildCommentItems(
    comments: List<Comment>,
    showFirstLoading: Boolean,
    isLoadingMore: Boolean,
    onSortSelected: ((CommentSortType) -> Unit)?,
    sortType: CommentSortType,
    modifier: Modifier,
    onCommentClick: ((String) -> Unit)?,
    onItemCommentClick: (Comment) -> Unit,
    onAuthorClick: ((Comment) -> Unit)?,
    onCommentIdClick: ((String) -> Unit)?,
    onCommentLongClick: ((Comment) -> Unit)?
) {
    // This item is emitted even when onSortSelected is null. It then renders nothing but still
    // takes index 0 and counts toward totalItemsCount.
    item {
        onSortSelected?.let {
            CommentSortSelector(
                selectedSort = sortType,
                onSortSelected = it,
                modifier = modifier
            )
        }
    }
    // The placeholder fills the viewport through fillParentMaxSize. It is skipped during the first
    // load, so an empty list then shows only the overlay spinner.
    if (comments.isEmpty() && !showFirstLoading) {
        item {
            EmptyComment(modifier = modifier.fillParentMaxSize())
        }
    } else {
        // Rows are keyed by comment id, which lets the list keep each row's state and scroll
        // position when pages are appended.
        distinctItems(comments, key = { item -> item.id }) { comment ->
            commentItemContent(
                onCommentClick = onCommentClick,
                onItemCommentClick = onItemCommentClick,
                onAuthorClick = onAuthorClick,
                onCommentIdClick = onCommentIdClick,
                onCommentLongClick = onCommentLongClick,
                comment = comment
            )
        }
    }
    // A ring row is shown while a page loads; otherwise a spacer closes the list.
    if (isLoadingMore) {
        // 加载更多底部
        item { invokeRingItemLambda(this) }
    }
    if (!isLoadingMore) {
        // 分页底部
        item { invokeSpacerItemLambda(this) }
    }
}

/**
 * Maps every gesture on one card to the callbacks with this comment or its id. Reply and member
 * taps both go to onItemCommentClick.
 */
@Composable
private fun commentItemContent(
    onCommentClick: ((String) -> Unit)?,
    onItemCommentClick: (Comment) -> Unit,
    onAuthorClick: ((Comment) -> Unit)?,
    onCommentIdClick: ((String) -> Unit)?,
    onCommentLongClick: ((Comment) -> Unit)?,
    comment: Comment
) {
    // Looked up per comment by levelId. The result is passed to the card only when isMember holds,
    // so non-members get null.
    val levelModel = rememberMemberLevel(levelId = comment.levelId)
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An author tap uses onAuthorClick when given and otherwise falls back to
        // onItemCommentClick, so it always does something.
        CommentItemCard(
            reply = comment,
            isLiked = comment.isLiked,
            displayOffset = true,
            levelModule = levelModel?.takeIf { it.isMember },
            publishInfo = comment.date.toRelativeDateText(),
            onSpoilerClick = {
                onCommentClick?.invoke(comment.id)
            },
            onReplyClick = {
                onItemCommentClick(comment)
            },
            onAuthorClick = {
                (onAuthorClick ?: onItemCommentClick)(comment)
            },
            onMemberClick = {
                onItemCommentClick(comment)
            },
            onCommentIdClick = {
                onCommentIdClick?.invoke(comment.id)
            },
            // A long press on the card goes to onCommentLongClick; a tap on it does nothing.
            modifier = onCommentLongClick?.let { onLongClick ->
                Modifier.combinedClickable(
                    interactionSource = null,
                    indication = null,
                    onLongClick = { onLongClick(comment) },
                    onClick = {},
                )
            } ?: Modifier
        )
    }
}
