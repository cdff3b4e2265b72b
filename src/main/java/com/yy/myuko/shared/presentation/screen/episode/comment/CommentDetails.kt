package com.yy.myuko.shared.presentation.screen.episode.comment

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.domain.comment.repository.CommentSortType
import com.yy.myuko.shared.presentation.screen.episode.EpisodeScreenWidgets
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentDetailContent
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentInputComponent
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentInputMode
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentMenuItem
import com.yy.myuko.shared.presentation.screen.episode.domain.Comment

/**
 * 评论详情弹层
 *
 * @param comment 当前显示的评论数据
 * @param visible 是否显示
 * @param replyTarget 回复目标（父评论ID、根评论ID、被回复者信息）
 * @param onCloseClick 点击关闭按钮的回调
 * @param onItemUserAvatarClick 点击评论用户名头像
 * @param onItemUserNameClick 点击评论用户昵称
 * @param onItemRefNameClick 点击回复的用户昵称回调
 * @param onItemCommentClick 点击评论内容回调
 * @param onItemLikeClick 评论点赞回调
 * @param onItemReplyClick 点击评论回复按钮回调
 * @param onItemMenuClick 点击菜单按钮回调
 * @param isReplyEnabled 是否可以回复评论内容，默认为 true
 * @param onSubmitComment 提交评论回调（内容、父评论ID、根评论ID、被回复者ID、被回复者名称、被回复的评论ID）
 * @param sortType 回复排序类型
 * @param onSortTypeChange 排序方式变化回调
 * @param onLoadMoreReplies 加载下一页回复的回调
 * @param hasMoreReplies 是否还有更多回复
 * @param isLoadingReplies 回复是否正在加载
 * @param menuVisibleCommentId 菜单已打开的评论 ID
 * @param onShowMenu 点击评论菜单按钮的回调（评论 ID）
 * @param isMenuOwnedByCurrentUser 菜单所属评论是否为当前用户所发
 * @param canReportMenuTarget 菜单所属评论是否可举报
 * @param onMenuItemClick 点击评论菜单项回调
 * @param onDismissMenu 关闭菜单的回调
 * @param onDismissInput 点击评论内容区域清除输入框焦点后的回调
 * @param inputFocusRequestCount 回复输入框的聚焦请求计数（大于 0 且变化时聚焦）
 */
@Composable
fun EpisodeScreenWidgets.CommentDetails(
    comment: Comment,
    visible: Boolean,
    replyTarget: ReplyTargetContext? = null,
    onCloseClick: () -> Unit,
    onItemUserAvatarClick: (Comment) -> Unit,
    onItemUserNameClick: (Comment) -> Unit,
    onItemRefNameClick: (Comment) -> Unit,
    onItemCommentClick: (Comment) -> Unit,
    onItemLikeClick: (Comment) -> Unit,
    onItemReplyClick: (Comment) -> Unit,
    onItemMenuClick: (Comment) -> Unit,
    isReplyEnabled: Boolean = true,
    onSubmitComment: ((content: String, parentId: String, rootCommentId: String, replyToUserId: String, replyToUserName: String, replyToCommentId: String) -> Unit)? = null,
    sortType: CommentSortType? = CommentSortType.HOT,
    onSortTypeChange: ((CommentSortType) -> Unit)? = null,
    onLoadMoreReplies: (() -> Unit)? = null,
    hasMoreReplies: Boolean = false,
    isLoadingReplies: Boolean = false,
    menuVisibleCommentId: String? = null,
    onShowMenu: ((String) -> Unit)? = null,
    isMenuOwnedByCurrentUser: Boolean = false,
    canReportMenuTarget: Boolean = false,
    onMenuItemClick: ((CommentMenuItem) -> Unit)? = null,
    onDismissMenu: (() -> Unit)? = null,
    onDismissInput: (() -> Unit)? = null,
    inputFocusRequestCount: Long = 0,
) {
    // Enter starts two view heights below and exit ends one height below, both 400 ms. For an 800
    // px panel, entry begins at an 800 * 2 = 1600 px offset and exit ends at 800 px.
    AnimatedVisibility(
        visible = visible,
        enter = slideInVertically(
            initialOffsetY = { it * 2 },
            animationSpec = tween(durationMillis = 400, easing = LinearOutSlowInEasing)
        ),
        exit = slideOutVertically(
            targetOffsetY = { it },
            animationSpec = tween(durationMillis = 400, easing = LinearOutSlowInEasing)
        ),
    ) {
        val focusManager = LocalFocusManager.current
        val keyboardController = LocalSoftwareKeyboardController.current

        // Keyed on all three captures so the lambda is rebuilt when the focus manager, keyboard
        // controller or onDismissInput changes. Every like, reply and menu handler below calls it
        // before forwarding, so the keyboard closes first.
        val dismissInputFocus = remember(focusManager, keyboardController, onDismissInput) {
            {
                focusManager.clearFocus()
                // The controller can be null, in which case only focus is cleared and no hide is
                // requested.
                keyboardController?.hide()
                // Runs after focus and keyboard are released. A null callback adds nothing beyond
                // that.
                onDismissInput?.invoke()
            }
        }

        // The content takes weight(1f), so the input component always keeps its own height at the
        // bottom. On submit, a null replyTarget or one with a blank parentId falls back to
        // replying to this comment, with comment.id as parent, root and replied-to comment ID.
        Column(
            Modifier.fillMaxSize().background(MyukoTheme.colorScheme.bgColorPage),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Only the replies go in the list. The comment itself is passed separately as the
            // target shown above them.
            val replies = comment.replies
            // 评论内容
            CommentDetailContent(
                parentComment = comment,
                replies = replies,
                modifier = Modifier.weight(1f)
                    .pointerInput(dismissInputFocus) {
                        // Keyed on dismissInputFocus, so the tap detector restarts only when that
                        // lambda is rebuilt. Taps in the content area dismiss the input.
                        detectTapGestures(
                            onTap = { dismissInputFocus() },
                        )
                    },
                onBack = onCloseClick,
                onToggleLike = {
                    dismissInputFocus()
                    onItemLikeClick(comment)
                },
                onToggleReplyLike = { reply ->
                    dismissInputFocus()
                    onItemLikeClick(reply)
                },
                onReplyClick = { target ->
                    dismissInputFocus()
                    onItemReplyClick(target)
                },
                sortBy = sortType,
                onChangeSortBy = onSortTypeChange,
                onLoadMoreReplies = onLoadMoreReplies,
                hasMoreReplies = hasMoreReplies,
                isLoadingReplies = isLoadingReplies,
                isReplyEnabled = isReplyEnabled,
                onShowMenu = { commentId ->
                    dismissInputFocus()
                    onShowMenu?.invoke(commentId)
                },
                menuVisibleCommentId = menuVisibleCommentId,
                isMenuOwnedByCurrentUser = isMenuOwnedByCurrentUser,
                canReportMenuTarget = canReportMenuTarget,
                onMenuItemClick = onMenuItemClick,
                onDismissMenu = onDismissMenu,
            )
            // 评论输入区域（底部 Sheet 模式：根据 replyTarget 判断是自评论还是回复评论）
            CommentInputComponent(
                mode = CommentInputMode.BottomSheet,
                replyToName = replyTarget?.replyToUserName,
                onSubmit = { content ->
                    if (replyTarget != null && replyTarget.parentId.isNotBlank()) {
                        // 模式2：回复评论 — 回复指定的回复评论
                        onSubmitComment?.invoke(
                            content,
                            replyTarget.parentId,
                            replyTarget.rootId,
                            replyTarget.replyToUserId,
                            replyTarget.replyToUserName,
                            replyTarget.replyToCommentId,
                        )
                    } else {
                        // 模式1：自评论 — 评论根评论的评论
                        onSubmitComment?.invoke(
                            content,
                            comment.id,
                            comment.id,
                            comment.userId,
                            comment.name,
                            comment.id,
                        )
                    }
                },
                onDismiss = {},
                focusRequestCount = inputFocusRequestCount,
            )
        }
    }
}
