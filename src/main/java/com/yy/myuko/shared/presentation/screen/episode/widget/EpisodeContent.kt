/*
 * Builds the area under the player: a tab bar over a horizontal pager whose pages follow
 * EpisodeTab.entries, with the comment detail, the report sheet and the danmaku input stacked
 * above it in a Box, and the episode bottom sheet below. The only state held here is two
 * remembered flags for the episode and description sheets. Each comment gesture becomes a
 * CommentAction sent to onCommentAction, and the caller feeds the result back as CommentState, so
 * the comment UI has no state of its own. Pager, scroll and list states come from
 * rememberEpisodeContentState, which the caller may hoist. Whether any overlay is open is reduced
 * to one boolean and reported upward.
 */
package com.yy.myuko.shared.presentation.screen.episode.widget

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.yy.myuko.business.skins.ui.skinsBackground
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.MyukoModalBottomSheet
import com.yy.myuko.shared.domain.comment.repository.CommentSortType
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.ArrowDown
import com.yy.myuko.shared.presentation.screen.episode.EpisodeScreenWidgets
import com.yy.myuko.shared.presentation.screen.episode.EpisodeTab
import com.yy.myuko.shared.presentation.screen.episode.FavoriteUiState
import com.yy.myuko.shared.presentation.screen.episode.LikeUiState
import com.yy.myuko.shared.presentation.screen.episode.ReportEpisodeModalLayerVisibility
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentAction
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentDetails
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentState
import com.yy.myuko.shared.presentation.screen.episode.comment.CommentsPage
import com.yy.myuko.shared.presentation.screen.episode.comment.ReplyTargetContext
import com.yy.myuko.shared.presentation.screen.episode.comment.ReportReason
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentMenuItem
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputBar
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuInputPlaybackController
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuSendConfig
import com.yy.myuko.shared.presentation.screen.episode.component.EpisodeGridContent
import com.yy.myuko.shared.presentation.screen.episode.domain.Comment
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.CommentReportPanel
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPanelSheet
import com.yy.myuko.shared.presentation.screen.episode.model.EpisodeUiItem
import com.yy.myuko.shared.presentation.screen.episode.model.PlayCatalogUiModel
import com.yy.myuko.shared.presentation.screen.episode.model.VideoDetailUiModel
import com.yy.myuko.shared.presentation.screen.episode.model.latestEpisodeNum
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewAction
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewPage
import com.yy.myuko.shared.presentation.screen.episode.review.ReviewState
import com.yy.myuko.shared.presentation.widget.SingleText
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel
import kotlinx.coroutines.launch

/**
 * 记住分页、详情滚动以及两个列表的状态。
 */
@Composable
fun rememberEpisodeContentState(): EpisodeContentState {
    // The page count is read from EpisodeTab.entries, the same list EpisodeContent indexes with
    // the page number, so each pager page maps to exactly one tab and the when over tabs[page]
    // must cover every entry.
    val pagerState = rememberPagerState(pageCount = { EpisodeTab.entries.size })
    val detailScrollState = rememberScrollState()
    val commentsListState = rememberLazyListState()
    val reviewsListState = rememberLazyListState()
    // Keyed on the four states, so the same EpisodeContentState instance comes back on every
    // recomposition until one of the underlying states is replaced.
    return remember(pagerState, detailScrollState, commentsListState, reviewsListState) {
        EpisodeContentState(
            pagerState,
            detailScrollState,
            commentsListState,
            reviewsListState,
        )
    }
}

/** 播放页下方内容：标签栏、详情/评论/点评分页、评论详情、举报面板、弹幕输入栏与选集弹窗。 */
@Composable
internal fun EpisodeContent(
    modifier: Modifier = Modifier,
    contentState: EpisodeContentState? = null,
    videoDetail: VideoDetailUiModel? = null,
    playCatalog: PlayCatalogUiModel? = null,
    playSources: List<String> = emptyList(),
    playSourceNames: Map<String, String> = emptyMap(),
    selectedPlaySource: String? = null,
    episodes: List<EpisodeUiItem> = emptyList(),
    currentEpisode: Int = 1,
    likeState: LikeUiState = LikeUiState(),
    favoriteState: FavoriteUiState = FavoriteUiState(),
    detailLoading: Boolean = false,
    films: List<FilmUiModel> = emptyList(),
    comments: List<Comment> = emptyList(),
    commentCount: Int = 0,
    commentsLoading: Boolean = false,
    commentsHasMore: Boolean = true,
    commentSortType: CommentSortType = CommentSortType.HOT,
    commentState: CommentState = CommentState(),
    onCommentAction: ((CommentAction) -> Unit)? = null,
    reviewState: ReviewState = ReviewState(),
    onReviewAction: (ReviewAction) -> Unit = {},
    danmakuEnabled: Boolean = true,
    danmakuInputEnabled: Boolean = true,
    danmakuSendConfig: DanmakuSendConfig = DanmakuSendConfig(),
    onDanmakuSendConfigChange: (DanmakuSendConfig) -> Unit = {},
    onSendDanmaku: (String, DanmakuSendConfig) -> Unit = { _, _ -> },
    danmakuInputPlaybackController: DanmakuInputPlaybackController,
    onDanmakuEntryClick: () -> Unit = {},
    onDanmakuSettingsClick: () -> Unit = {},
    onPlaySourceSelect: (String) -> Unit = {},
    onLikeClick: () -> Unit = {},
    onFeedbackClick: () -> Unit = {},
    onFavoriteClick: () -> Unit = {},
    onSelectEpisode: (EpisodeUiItem) -> Unit = {},
    onFilmClick: (FilmUiModel) -> Unit = {},
    onDownloadClick: () -> Unit = {},
    onShareClick: () -> Unit = {},
    onMoreClick: () -> Unit = {},
    onTagClick: (String) -> Unit = {},
    onModalLayerVisibilityChange: (Boolean) -> Unit = {},
    descriptionSheetPlacement: DescriptionSheetPlacement,
    constrainSheetWidth: Boolean = false,
) {
    // The theme page colour, crop scaling and top-centre alignment are passed together with a
    // lambda that reads a secondaryPage background from the value skinsBackground hands it.
    Column(
        modifier = modifier.skinsBackground(
            MyukoTheme.colorScheme.bgColorPage,
            ContentScale.Crop,
            Alignment.TopCenter,
        ) { it.secondaryPage?.background },
    ) {
        // The tab bar needs this scope because scrollToPage is a suspend call. Launching here ties
        // the job to this composable's lifetime.
        val scope = rememberCoroutineScope()
        val tabs = EpisodeTab.entries
        // When the caller passes a state, tab and scroll positions live as long as the caller
        // keeps it. Otherwise they are remembered here and are lost when this composable leaves
        // composition.
        val episodeContentState = contentState ?: rememberEpisodeContentState()
        val pagerState = episodeContentState.pagerState
        // Rebuilt only when the catalog, the source list or the name map changes, so ordinary
        // recompositions reuse the same panel items.
        val playSourcePanelItems = remember(playCatalog, playSources, playSourceNames) {
            buildPlaySourcePanelItems(playCatalog, playSources, playSourceNames)
        }
        // A non-null detailComment means the detail overlay is open. The same check picks which
        // input gets the focus request: the comments page gets it only while no detail is open,
        // and the detail gets it only while one is.
        val detailComment = commentState.detailComment
        // 只有评论输入框可见时才传递聚焦请求
        val inputFocusRequest = if (commentState.isInputVisible) commentState.inputFocusRequestCount else 0L
        // These two flags are local UI state, not part of CommentState, so both sheets start
        // closed whenever EpisodeContent re-enters composition.
        var showEpisodeSheet by remember { mutableStateOf(false) }
        var showDescriptionSheet by remember { mutableStateOf(false) }

        // Ten overlay conditions are ORed together. For example, opening only the episode sheet
        // makes the value true, and it turns false again only once every one of them is closed.
        ReportEpisodeModalLayerVisibility(
            showDescriptionSheet ||
                danmakuInputPlaybackController.isInputVisible ||
                showEpisodeSheet ||
                detailComment != null ||
                commentState.isInputVisible ||
                commentState.menuVisibleCommentId != null ||
                commentState.reportTargetComment != null ||
                reviewState.isEditorVisible ||
                reviewState.menuReviewId != null ||
                reviewState.reportReviewId != null,
            onModalLayerVisibilityChange,
        )

        // Children are drawn in order: the tab bar and pager first, then the comment detail, the
        // report sheet, the tap-catching layer and the danmaku bar on top.
        Box {
            Column {
                // A tab tap jumps straight to the page with scrollToPage, with no animation. The
                // danmaku entry opens input through the controller, and both counts come from the
                // caller.
                TabBar(
                    pagerState.currentPage,
                    danmakuEnabled,
                    danmakuInputEnabled,
                    { index -> scope.launch { pagerState.scrollToPage(index) } },
                    danmakuInputPlaybackController::openInput,
                    onDanmakuSettingsClick,
                    discussionCount = commentCount,
                    reviewCount = reviewState.reviewCount,
                )
                HorizontalPager(state = pagerState) { page ->
                    when (tabs[page]) {
                        EpisodeTab.Detail -> {
                            // The selected source is labelled with its entry in playSourceNames,
                            // falling back to the raw key. For example, a selected source "a" with
                            // no name entry shows "a". The episode-sheet callback only raises
                            // showEpisodeSheet, and the description callback stores the boolean it
                            // receives.
                            VideoDetailPage(
                                videoDetail,
                                selectedPlaySource?.let { playSourceNames[it] ?: it },
                                episodes,
                                currentEpisode,
                                likeState,
                                favoriteState,
                                detailLoading,
                                films,
                                playSourcePanelItems,
                                selectedPlaySource,
                                onPlaySourceSelect,
                                onTagClick,
                                onLikeClick,
                                onFeedbackClick,
                                onFavoriteClick,
                                onDownloadClick,
                                onShareClick,
                                { showEpisodeSheet = true },
                                onSelectEpisode,
                                onFilmClick,
                                onMoreClick,
                                { showDescriptionSheet = it },
                                descriptionSheetPlacement,
                                episodeContentState.detailScrollState,
                            )
                        }

                        EpisodeTab.Comments -> {
                            // Every callback here calls onCommentAction through ?.invoke, so a
                            // null handler silently drops all comment gestures while the page
                            // still renders.
                            EpisodeScreenWidgets.CommentsPage(
                                comments,
                                commentsLoading,
                                commentState.isPullToRefresh,
                                commentState.isSortingComments,
                                commentsHasMore,
                                commentSortType,
                                commentState.replyTargetContext,
                                { comment -> onCommentAction?.invoke(CommentAction.ShowDetail(comment)) },
                                {
                                    // Returns true as soon as Refresh is dispatched, without
                                    // waiting for any result; loading progress comes back through
                                    // isPullToRefresh.
                                    onCommentAction?.invoke(CommentAction.Refresh)
                                    true
                                },
                                { comment ->
                                    if (commentState.detailComment != null) {
                                        // While a detail is open, replying to a list comment
                                        // switches the detail to that comment instead of opening
                                        // the input.
                                        onCommentAction?.invoke(CommentAction.ShowDetail(comment))
                                    } else {
                                        // Builds the same ReplyTargetContext that the REPLY menu
                                        // item builds when no root id is given: the comment's own
                                        // id fills all three id slots, with its userId and name in
                                        // between.
                                        onCommentAction?.invoke(
                                            CommentAction.ShowInput(
                                                ReplyTargetContext(
                                                    comment.id,
                                                    comment.id,
                                                    comment.userId,
                                                    comment.name,
                                                    comment.id,
                                                )
                                            )
                                        )
                                    }
                                },
                                { onCommentAction?.invoke(CommentAction.LoadMore) },
                                { content -> onCommentAction?.invoke(CommentAction.PostComment(content)) },
                                { content, parentId, rootId, replyToUserId, replyToUserName, replyToCommentId ->
                                    onCommentAction?.invoke(
                                        CommentAction.PostReply(
                                            content,
                                            parentId,
                                            rootId,
                                            replyToUserId,
                                            replyToUserName,
                                            replyToCommentId,
                                        )
                                    )
                                },
                                { commentId -> onCommentAction?.invoke(CommentAction.ToggleLike(commentId)) },
                                { sortBy -> onCommentAction?.invoke(CommentAction.ChangeSortBy(sortBy)) },
                                onCommentAction,
                                commentState.menuVisibleCommentId,
                                { commentId -> onCommentAction?.invoke(CommentAction.ShowMenu(commentId)) },
                                commentState.isMenuOwnedByCurrentUser,
                                commentState.canReportMenuTarget,
                                { menuItem ->
                                    val menuTargetComment = commentState.menuTargetComment
                                    // A menu choice is acted on only if CommentState still holds
                                    // the menu's target, and HideMenu always follows. A REPORT on
                                    // a comment that cannot be reported therefore sends HideMenu
                                    // twice. A null root id means a reply started here uses the
                                    // comment itself as root.
                                    if (menuTargetComment != null) {
                                        val action = mapMenuItemToCommentAction(menuItem, menuTargetComment, null)
                                        onCommentAction?.invoke(action)
                                        onCommentAction?.invoke(CommentAction.HideMenu)
                                    }
                                },
                                { onCommentAction?.invoke(CommentAction.HideMenu) },
                                if (detailComment == null) inputFocusRequest else 0L,
                                episodeContentState.commentsListState,
                            )
                        }

                        // Reviews get the whole ReviewState and the action callback unchanged;
                        // unlike comments, nothing is translated here.
                        EpisodeTab.Reviews -> {
                            ReviewPage(
                                reviewState,
                                onReviewAction,
                                listState = episodeContentState.reviewsListState,
                            )
                        }
                    }
                }
            }

            // 评论详情
            EpisodeScreenWidgets.CommentDetails(
                detailComment ?: Comment(name = "", date = 0L, comment = "", totalLikes = 0L),
                detailComment != null,
                commentState.replyTargetContext,
                { onCommentAction?.invoke(CommentAction.CloseDetail) },
                {},
                {},
                {},
                {},
                { comment ->
                    val id = comment.id.ifBlank { null }
                    // Likes are dispatched only for comments whose id is not blank; tapping like
                    // on any other comment does nothing.
                    if (id != null) {
                        onCommentAction?.invoke(CommentAction.ToggleLike(id))
                    }
                },
                { comment ->
                    onCommentAction?.invoke(
                        CommentAction.ShowInput(
                            ReplyTargetContext(
                                detailComment?.id ?: comment.id,
                                comment.id,
                                comment.userId,
                                comment.name,
                                comment.id,
                            )
                        )
                    )
                },
                {},
                true,
                { content, parentId, rootId, replyToUserId, replyToUserName, replyToCommentId ->
                    onCommentAction?.invoke(
                        CommentAction.PostReply(
                            content,
                            parentId,
                            rootId,
                            replyToUserId,
                            replyToUserName,
                            replyToCommentId,
                        )
                    )
                },
                commentState.replySortBy,
                { sortBy -> onCommentAction?.invoke(CommentAction.ChangeReplySortBy(sortBy)) },
                {
                    // Requests the page after replyPageIndex for the open detail comment. For
                    // example, once page 2 is loaded, tapping load more asks for page 3.
                    onCommentAction?.invoke(
                        CommentAction.LoadReplies(detailComment?.id ?: "", commentState.replyPageIndex + 1)
                    )
                },
                commentState.replyHasMore,
                commentState.isLoadingReplies,
                commentState.menuVisibleCommentId,
                { commentId -> onCommentAction?.invoke(CommentAction.ShowMenu(commentId)) },
                commentState.isMenuOwnedByCurrentUser,
                commentState.canReportMenuTarget,
                { menuItem ->
                    val menuTargetComment = commentState.menuTargetComment
                    // Passes the open detail's id as the root, so replying to a nested comment
                    // through the menu keeps the open comment's id in the first slot. The reply
                    // callback above does the same through detailComment?.id ?: comment.id.
                    if (menuTargetComment != null) {
                        val action = mapMenuItemToCommentAction(menuItem, menuTargetComment, detailComment?.id)
                        onCommentAction?.invoke(action)
                        onCommentAction?.invoke(CommentAction.HideMenu)
                    }
                },
                { onCommentAction?.invoke(CommentAction.HideMenu) },
                { onCommentAction?.invoke(CommentAction.DismissInputFocus) },
                if (detailComment == null) 0L else inputFocusRequest,
            )

            // 举报面板
            val reportTargetComment = commentState.reportTargetComment
            // The sheet is composed only while a report target exists, and its visibility flag is
            // fixed to true. Both close paths send DismissReport, so the sheet goes away only when
            // the caller clears reportTargetComment.
            if (reportTargetComment != null) {
                VerticalPanelSheet(
                    true,
                    { onCommentAction?.invoke(CommentAction.DismissReport) },
                    showCloseButton = true,
                    title = { SingleText("\u4e3e\u62a5") },
                ) {
                    // The reason, description and block-user values shown here come from
                    // CommentState, and each edit goes back out as an Update action. The panel
                    // therefore shows only what the caller stores.
                    CommentReportPanel(
                        commentState.reportReason,
                        commentState.reportDescription,
                        reportTargetComment.comment,
                        commentState.reportBlockUser,
                        reportTargetComment.canBlock,
                        { onCommentAction?.invoke(CommentAction.UpdateReportReason(it)) },
                        { onCommentAction?.invoke(CommentAction.UpdateReportDescription(it)) },
                        { onCommentAction?.invoke(CommentAction.UpdateReportBlockUser(it)) },
                        { onCommentAction?.invoke(CommentAction.DismissReport) },
                        {
                            // An unset reason defaults to ReportReason.Other at submit time. For
                            // example, typing a description without picking a reason sends
                            // Report(target, Other, description, blockUser). Submitting does not
                            // close the sheet itself.
                            val submitReason = commentState.reportReason ?: ReportReason.Other
                            val description = commentState.reportDescription
                            onCommentAction?.invoke(
                                CommentAction.Report(
                                    reportTargetComment,
                                    submitReason,
                                    description,
                                    commentState.reportBlockUser,
                                )
                            )
                        },
                        Modifier.fillMaxSize(),
                    )
                }
            }

            // 弹幕输入时点击空白处关闭输入
            if (danmakuInputPlaybackController.isInputVisible) {
                // A full-size clickable with no ripple, composed before the input bar so it lies
                // beneath it. A tap anywhere outside the bar calls onInputClosed, and the pager
                // underneath gets no taps while input is shown.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            enabled = true,
                            onClick = { danmakuInputPlaybackController.onInputClosed() },
                        ),
                )
            }

            // Called by its full name so the plain overload is used and not the ColumnScope
            // extension that the outer Column's receiver brings into scope. It fades in, and on
            // exit slides down by its own height while fading.
            androidx.compose.animation.AnimatedVisibility(
                visible = danmakuInputPlaybackController.isInputVisible,
                modifier = Modifier.align(Alignment.BottomCenter),
                enter = fadeIn(),
                exit = slideOutVertically(targetOffsetY = { it }) + fadeOut(),
            ) {
                // Text and config go straight to onSendDanmaku. Focus, blur and the toggle button
                // are routed to the playback controller.
                DanmakuInputBar(
                    { content, config -> onSendDanmaku(content, config) },
                    danmakuSendConfig,
                    onDanmakuSendConfigChange,
                    onFocus = danmakuInputPlaybackController::onInputFocused,
                    onBlur = danmakuInputPlaybackController::onInputBlurred,
                    onToggle = danmakuInputPlaybackController::onInputClosed,
                )
            }
        }

        // Placed in the outer Column, outside the Box. The status text is built from videoDetail
        // using the latest episode number in the list, and it is null while there is no detail.
        EpisodeBottomSheet(
            showEpisodeSheet,
            episodes,
            currentEpisode,
            videoDetail?.episodeStatusText(episodes.latestEpisodeNum()),
            constrainSheetWidth,
            { showEpisodeSheet = false },
            { episode ->
                showEpisodeSheet = false
                // The flag is cleared before the selection is forwarded, so the sheet closes
                // whatever the callback does.
                onSelectEpisode(episode)
            },
        )
    }
}

/**
 * Shows the episode picker as a modal sheet only while visible is true. The sheet skips the
 * half-expanded stop, has no drag handle and uses the theme's page and mask colours. Its width is
 * capped at the Material default only when constrainWidth is set. The content is a header over an
 * episode grid that takes the rest of a column 62% of the available height.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun EpisodeBottomSheet(
    visible: Boolean,
    episodes: List<EpisodeUiItem>,
    currentEpisode: Int,
    statusText: String? = null,
    constrainWidth: Boolean = false,
    onDismiss: () -> Unit,
    onEpisodeClick: (EpisodeUiItem) -> Unit,
) {
    // Returning early drops sheetState along with the sheet, so each opening starts from a fresh
    // state.
    if (!visible) return
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val colorScheme = MyukoTheme.colorScheme
    // Dp.Unspecified removes the width cap, so the sheet can span the full width.
    val sheetMaxWidth = if (constrainWidth) BottomSheetDefaults.SheetMaxWidth else Dp.Unspecified
    MyukoModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        sheetMaxWidth = sheetMaxWidth,
        shape = MyukoTheme.shapes.medium,
        containerColor = colorScheme.bgColorPage,
        scrimColor = colorScheme.bgColorMask,
        dragHandle = null,
    ) {
        // 0.62f means the column takes 62% of the maximum height the sheet gives its content, not
        // of the screen.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.62f),
        ) {
            EpisodeSheetHeader(onDismiss)
            // weight(1f) gives the grid all the height left below the header. The status text
            // becomes the grid's title and may be null.
            EpisodeGridContent(
                episodes,
                currentEpisode,
                onEpisodeClick,
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = MyukoTheme.paddings.huge),
                title = statusText,
            )
        }
    }
}

/**
 * Draws the sheet title centred with a 16 dp arrow at the start. Only the arrow is clickable, with
 * no ripple, and it calls the same onDismiss that the sheet uses for its own dismissal.
 */
@Composable
private fun EpisodeSheetHeader(onDismiss: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(MyukoTheme.paddings.huge),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            AppIcons.ArrowDown,
            "\u5173\u95ed",
            Modifier
                .align(Alignment.CenterStart)
                .size(16.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = true,
                    onClick = onDismiss,
                ),
            MyukoTheme.colorScheme.textAndIconColorPrimary,
        )
        SingleText(
            "\u9009\u96c6",
            style = MyukoTheme.typography.bodyLarge,
        )
    }
}

/**
 * Maps a menu choice on comment to the action the caller handles. rootId is non-null only when
 * called from the comment detail. REPLY puts it in the first slot, or the comment's own id when it
 * is null. REPORT opens the report only if canReport is true and otherwise just hides the menu.
 * COPY passes the comment text, and DELETE passes only the id.
 */
private fun mapMenuItemToCommentAction(
    item: CommentMenuItem,
    comment: Comment,
    rootId: String?,
): CommentAction = when (item) {
    CommentMenuItem.REPLY -> CommentAction.ShowInput(
        ReplyTargetContext(
            rootId ?: comment.id,
            comment.id,
            comment.userId,
            comment.name,
            comment.id,
        )
    )

    CommentMenuItem.COPY -> CommentAction.CopyComment(comment.comment)

    // When canReport is false, the fallback is HideMenu. The caller then sends a second HideMenu
    // after it, which leaves the menu closed.
    CommentMenuItem.REPORT -> if (comment.canReport) {
        CommentAction.ShowReport(comment)
    } else {
        CommentAction.HideMenu
    }

    CommentMenuItem.DELETE -> CommentAction.DeleteComment(comment.id)
}

/** A focus request for the comment input: 1 while it is shown, so each opening asks for focus once. */
private val CommentState.inputFocusRequestCount: Long
    get() = if (isInputVisible) 1L else 0L
