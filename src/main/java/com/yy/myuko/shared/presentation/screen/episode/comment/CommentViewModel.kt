/*
 * Drives the episode comment panel by mapping each CommentAction to a handler that calls a use
 * case, folds an Arrow Either result into CommentState and emits CommentEffect messages. Root
 * comments load by page through loadComments. Replies for one opened root load through
 * restartReplyLoad, which is guarded by a generation counter, the reply sort and the active root,
 * so late results from superseded requests are dropped. A shared AccountSessionTracker snapshot is
 * taken before each remote call, and results are discarded if the account changed meanwhile.
 * Blocked authors are filtered from every page, reply list and report outcome before it reaches
 * state.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment

import arrow.core.Either
import co.touchlab.kermit.Logger
import com.yy.myuko.core.platform.logger
import com.yy.myuko.core.ui.foundation.viewmodel.AbsMviViewModel
import com.yy.myuko.shared.domain.auth.AuthRepository
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.comment.repository.CommentLikeResult
import com.yy.myuko.shared.domain.comment.repository.CommentSortType
import com.yy.myuko.shared.domain.comment.usecase.DeleteCommentUseCase
import com.yy.myuko.shared.domain.comment.usecase.EnrichPostedCommentMembershipUseCase
import com.yy.myuko.shared.domain.comment.usecase.GetCommentRepliesUseCase
import com.yy.myuko.shared.domain.comment.usecase.GetCommentsUseCase
import com.yy.myuko.shared.domain.comment.usecase.LikeCommentUseCase
import com.yy.myuko.shared.domain.comment.usecase.PostCommentUseCase
import com.yy.myuko.shared.domain.comment.usecase.ReportCommentUseCase
import com.yy.myuko.shared.domain.login.LoginEvent
import com.yy.myuko.shared.domain.login.LoginOverlay
import com.yy.myuko.shared.domain.report.BlockedAuthorStore
import com.yy.myuko.shared.domain.report.ContentReportResult
import com.yy.myuko.shared.presentation.report.AccountSessionTracker
import com.yy.myuko.shared.presentation.screen.episode.domain.Comment
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CommentViewModel : AbsMviViewModel<CommentState, CommentAction, CommentEffect>(), KoinComponent {

    /**
     * Incremented by every reply load start or cancel; a reply job applies its result only if the
     * value it captured still matches.
     */
    private var replyLoadGeneration = 0L
    /**
     * Holds at most one reply request; each new reply load cancels the previous job before
     * replacing it.
     */
    private var replyLoadJob: Job? = null

    private val getCommentsUseCase: GetCommentsUseCase by inject()
    private val getCommentRepliesUseCase: GetCommentRepliesUseCase by inject()
    private val postCommentUseCase: PostCommentUseCase by inject()
    private val likeCommentUseCase: LikeCommentUseCase by inject()
    private val deleteCommentUseCase: DeleteCommentUseCase by inject()
    private val reportCommentUseCase: ReportCommentUseCase by inject()
    private val authRepository: AuthRepository by inject()
    private val loginOverlay: LoginOverlay by inject()
    private val blockedAuthorStore: BlockedAuthorStore by inject()
    /**
     * Seeded from the login state at construction and updated by the init collector; callers take
     * a snapshot before a request and later ask isCurrent to detect an account switch during it.
     */
    private val accountSessionTracker = AccountSessionTracker(authRepository.loginState.value)
    private val enrichPostedCommentMembershipUseCase: EnrichPostedCommentMembershipUseCase by inject()

    override val initialState: CommentState = CommentState()

    init {
        backgroundScope.launch {
            // collectLatest restarts this block on each new login state, so the tracker is updated
            // before page 1 is reloaded; until Init sets a videoId, loadComments returns without
            // requesting.
            authRepository.loginState.collectLatest {
                accountSessionTracker.update(it)
                loadComments(1, true)
            }
        }

        register<CommentAction.Init> { action ->
            cancelReplyLoad()
            updateState {
                copy(
                    videoId = action.videoId,
                    episodeNum = action.episodeNum,
                    comments = emptyList(),
                    totalCount = 0,
                    isLoading = true,
                )
            }
            loadComments(1, true)
        }

        register<CommentAction.Refresh> {
            // isRefreshing stays true until loadComments clears it on success or failure.
            updateState { copy(isRefreshing = true) }
            loadComments(1, true)
        }

        register<CommentAction.ChangeSortBy> { action ->
            if (action.sortBy == state.value.sortBy) return@register
            updateState { copy(sortBy = action.sortBy, isLoading = true) }
            loadComments(1, true)
        }

        register<CommentAction.ChangeReplySortBy> { action ->
            if (action.sortBy == state.value.replySortBy) return@register
            // Read before the sort changes; with no opened root only the stored sort changes and
            // nothing reloads.
            val activeRoot = state.value.activeReplyRoot
            updateState { copy(replySortBy = action.sortBy) }
            if (activeRoot != null) {
                restartReplyLoad(activeRoot, 1, action.sortBy)
            }
        }

        register<CommentAction.LoadMore> {
            val current = state.value
            // Blocks a second LoadMore while one is pending and stops paging once the last loaded
            // page reached the server's page count.
            if (current.isLoadingMore || !current.hasMore) return@register
            updateState { copy(isLoadingMore = true) }
            loadComments(current.currentPage + 1, false)
        }

        register<CommentAction.ToggleLike> { action ->
            if (!requireLoggedIn()) return@register
            // The server toggles; the comment's current flag tells which way.
            val current = state.value
            // Searches the root tree first, then the open detail; an id found in neither counts as
            // not liked, so the optimistic step adds a like.
            val isCancel = (
                current.comments.findCommentById(action.commentId)
                    ?: current.detailComment?.let { listOf(it).findCommentById(action.commentId) }
                )?.isLiked ?: false
            // Example: a liked comment with 10 likes becomes 9 likes, voteStatus 0, isLiked false
            // before the server answers.
            val optimistic = createOptimisticLikeTransform(isCancel)
            updateState {
                copy(
                    comments = updateCommentTree(comments, action.commentId, optimistic),
                    detailComment = updateDetailComment(detailComment, action.commentId, optimistic),
                )
            }
            when (val result = likeCommentUseCase(action.commentId)) {
                is Either.Right -> {
                    // The server's count and voteStatus replace the optimistic guess; isLiked is
                    // true only when voteStatus equals 1.
                    val server = createServerLikeTransform(result.value)
                    updateState {
                        copy(
                            comments = updateCommentTree(comments, action.commentId, server),
                            detailComment = updateDetailComment(detailComment, action.commentId, server),
                        )
                    }
                }

                is Either.Left -> {
                    // 失败时回滚乐观更新
                    val rollback = createOptimisticLikeTransform(!isCancel)
                    updateState {
                        copy(
                            comments = updateCommentTree(comments, action.commentId, rollback),
                            detailComment = updateDetailComment(detailComment, action.commentId, rollback),
                        )
                    }
                    poseEffect(CommentEffect.ShowMessage(result.value.message))
                }
            }
        }

        register<CommentAction.PostComment> { action ->
            if (!requireLoggedIn()) return@register
            val current = state.value
            when (val result = postCommentUseCase(current.videoId, current.episodeNum, action.content)) {
                is Either.Right -> {
                    // The posted comment is enriched and then prepended to the list without an id
                    // dedupe; totalCount grows by one.
                    val posted = enrichPostedCommentMembershipUseCase(result.value)
                    updateState {
                        copy(
                            // 新评论展示在列表顶部
                            comments = listOf(posted) + comments,
                            totalCount = totalCount + 1,
                        )
                    }
                }

                is Either.Left -> {
                    poseEffect(CommentEffect.ShowMessage(result.value.message))
                }
            }
        }

        register<CommentAction.PostReply> { action ->
            if (!requireLoggedIn()) return@register
            val current = state.value
            CommentLogger.d {
                "PostReply: content=${action.content}, parentId=${action.parentId}, rootId=${action.rootId}, " +
                    "replyToUserId=${action.replyToUserId}, replyToCommentId=${action.replyToCommentId}, " +
                    "detailCommentId=${current.detailComment?.id}, replyTargetContext=${current.replyTargetContext}"
            }
            when (
                val result = postCommentUseCase(
                    current.videoId,
                    current.episodeNum,
                    action.content,
                    action.parentId,
                    action.rootId,
                    action.replyToUserId,
                    action.replyToCommentId,
                )
            ) {
                is Either.Right -> {
                    // Where the reply appears depends on the opened root and the reply sort; see
                    // handleReplyPosted.
                    handleReplyPosted(action.rootId, result.value)
                }

                is Either.Left -> {
                    val error = result.value
                    CommentLogger.d { "PostReply FAILED: error=$error" }
                    poseEffect(CommentEffect.ShowMessage(error.message))
                }
            }
        }

        register<CommentAction.DeleteComment> { action ->
            if (!requireLoggedIn()) return@register

            when (deleteCommentUseCase(action.commentId)) {
                is Either.Right -> {
                    // Read before the state update, because the update clears detailComment when
                    // the opened root itself is deleted.
                    val isDetailDeleted = state.value.detailComment?.id == action.commentId
                    if (isDetailDeleted) {
                        cancelReplyLoad()
                    }
                    updateState {
                        val remaining = removeCommentById(comments, action.commentId)
                        val detail = detailComment
                        // 删除的是详情弹层中的回复时，同步扣减其回复数
                        val updatedDetail = if (detail != null && detail.id != action.commentId) {
                            // Example: a detail with replyCount 4 whose loaded replies hold the
                            // deleted id drops to 3; a reply not loaded there leaves the count at
                            // 4, and the floor keeps it at 0 or above.
                            detail.copy(
                                replyCount = (
                                    detail.replyCount -
                                        (if (detail.replies.findCommentById(action.commentId) != null) 1 else 0)
                                    ).coerceAtLeast(0),
                                replies = removeCommentById(detail.replies, action.commentId),
                            )
                        } else {
                            null
                        }
                        // Only a top-level match lowers totalCount; deleting a nested reply leaves
                        // the root count unchanged.
                        val removedRootCount = if (comments.any { it.id == action.commentId }) 1 else 0
                        copy(
                            comments = remaining,
                            totalCount = (totalCount - removedRootCount).coerceAtLeast(0),
                            detailComment = updatedDetail,
                            isLoadingReplies = if (isDetailDeleted) false else isLoadingReplies,
                            activeReplyRoot = if (isDetailDeleted) null else activeReplyRoot,
                        )
                    }
                    poseEffect(CommentEffect.ShowMessage("已删除"))
                }

                is Either.Left -> {
                    poseEffect(CommentEffect.ShowMessage("删除失败"))
                }
            }
        }

        register<CommentAction.LoadReplies> { action ->
            if (action.commentId.isBlank()) return@register
            // While a reply page is in flight, further page requests are dropped instead of
            // queued.
            if (state.value.isLoadingReplies) return@register
            // Reply pagination is served only for the root currently opened in detail.
            if (state.value.activeReplyRoot != action.commentId) return@register
            CommentLogger.d {
                "LoadReplies: commentId=${action.commentId}, pageIndex=${action.pageIndex}, " +
                    "detailCommentId=${state.value.detailComment?.id}"
            }
            restartReplyLoad(action.commentId, action.pageIndex, state.value.replySortBy)
        }

        register<CommentAction.ShowInput> { action ->
            updateState { copy(showInput = true, replyTargetContext = action.replyTargetContext) }
        }

        register<CommentAction.HideInput> {
            updateState { copy(showInput = false, replyTargetContext = null) }
        }

        register<CommentAction.DismissInputFocus> {
            updateState { copy(showInput = false) }
        }

        register<CommentAction.ShowDetail> { action ->
            cancelReplyLoad()
            // activeReplyRoot is set before the load starts so canApplyReplyLoad accepts the
            // result for this root.
            updateState { copy(detailComment = action.comment, activeReplyRoot = action.comment.id) }
            restartReplyLoad(action.comment.id, 1, state.value.replySortBy)
        }

        register<CommentAction.CloseDetail> {
            // Bumps the generation so an in-flight reply result is ignored after the detail
            // closes.
            cancelReplyLoad()
            updateState { copy(detailComment = null, activeReplyRoot = null, isLoadingReplies = false) }
        }

        register<CommentAction.ShowReport> { action ->
            if (!requireLoggedIn()) return@register
            // 进举报页先关掉菜单 sheet，避免两个 sheet 同时打开
            updateState {
                copy(
                    showMenu = false,
                    menuComment = null,
                    reportTarget = action.comment,
                    reportReason = null,
                    reportDescription = "",
                    reportBlockUser = false,
                )
            }
        }

        register<CommentAction.UpdateReportReason> { action ->
            updateState { copy(reportReason = action.reason) }
        }

        register<CommentAction.UpdateReportDescription> { action ->
            updateState { copy(reportDescription = action.description) }
        }

        register<CommentAction.UpdateReportBlockUser> { action ->
            updateState { copy(reportBlockUser = action.blockUser) }
        }

        register<CommentAction.Report> { action ->
            if (!requireLoggedIn()) return@register
            // Captured before the request so the outcome can be tied to the account that submitted
            // it.
            val snapshot = accountSessionTracker.snapshot()
            // A logged-in state whose snapshot has a blank account id does not submit the report.
            if (snapshot.accountId.isBlank()) return@register
            val commentId = action.comment.id
            val reasonType = action.reason.reasonType
            val description = action.description

            when (val result = reportCommentUseCase(commentId, reasonType, description, action.blockUser)) {
                is Either.Right -> {
                    val report = result.value
                    // 提交期间账号已切换时，丢弃结果
                    if (accountSessionTracker.isCurrent(snapshot, authRepository.loginState.value)) {
                        if (!report.isReportSucceeded) {
                            poseEffect(CommentEffect.ShowMessage("提交失败，请稍后重试"))
                        } else {
                            // The block is stored only when the server reports it succeeded and
                            // returned an id.
                            val blockedUserId = if (report.isBlockSucceeded) report.blockedUserId else null
                            if (blockedUserId != null) {
                                blockedAuthorStore.record(snapshot.accountId, blockedUserId)
                            }
                            // State is pruned and the form reset before the effects are posted.
                            updateReportedComments(report, commentId)
                            poseEffect(CommentEffect.ReportResolved(snapshot.accountId, report))
                            poseEffect(CommentEffect.ShowMessage("已举报，感谢对社区的维护"))
                        }
                    }
                }

                is Either.Left -> {
                    // A failure is reported only to the same account that submitted it.
                    if (accountSessionTracker.isCurrent(snapshot, authRepository.loginState.value)) {
                        poseEffect(CommentEffect.ShowMessage("提交失败，请稍后重试"))
                    }
                }
            }
        }

        register<CommentAction.DismissReport> {
            updateState {
                copy(
                    reportTarget = null,
                    reportReason = null,
                    reportDescription = "",
                    reportBlockUser = false,
                )
            }
        }

        register<CommentAction.InternalRemoveCommentsByAuthor> { action ->
            updateState {
                // Removes every comment by this author at any depth; totalCount drops only by the
                // number of root entries removed.
                val remaining = removeReportedComments(comments, "", action.authorId)
                copy(
                    comments = remaining,
                    totalCount = (totalCount - (comments.size - remaining.size)).coerceAtLeast(0),
                    detailComment = detailComment?.let { detail ->
                        removeReportedComments(listOf(detail), "", action.authorId).firstOrNull()
                    },
                )
            }
        }

        register<CommentAction.ShowMenu> { action ->
            updateState {
                // Same lookup order as ToggleLike: list first, then the open detail; menuComment
                // is null if neither holds the id.
                val comment = comments.findCommentById(action.commentId)
                    ?: detailComment?.let { listOf(it).findCommentById(action.commentId) }
                copy(showMenu = true, menuComment = comment)
            }
        }

        register<CommentAction.HideMenu> {
            updateState { copy(showMenu = false, menuComment = null) }
        }

        register<CommentAction.CopyComment> { action ->
            // VM 不持有平台 API，剪贴板由 screen 层处理
            poseEffect(CommentEffect.CopyToClipboard(action.commentText))
        }
    }

    /**
     * reified lets T::class serve as the key, so each handler is looked up by the action's class.
     */
    private inline fun <reified T : CommentAction> register(noinline handler: suspend (T) -> Unit) {
        actionHandlers[T::class] = handler
    }

    /** 回复加载结果仅在代次、排序与当前展开的根评论都未变化时才应用。 */
    private fun canApplyReplyLoad(generation: Long, rootId: String, sortBy: CommentSortType): Boolean {
        // A null active root is accepted, so a reply load started with no detail open can still
        // apply and set the root.
        val activeReplyRoot = state.value.activeReplyRoot
        return replyLoadGeneration == generation && state.value.replySortBy == sortBy &&
            (activeReplyRoot == null || activeReplyRoot == rootId)
    }

    private fun cancelReplyLoad() {
        // Raising the generation also stops a job that has already received its result, since
        // cancellation takes effect only at a suspension point.
        replyLoadGeneration += 1
        replyLoadJob?.cancel()
        replyLoadJob = null
    }

    /**
     * 点赞的乐观更新 transform。
     * 取消点赞：-1 + voteStatus=0 + liked=false；点赞：+1 + voteStatus=1 + liked=true
     */
    private fun createOptimisticLikeTransform(isCancel: Boolean): (Comment) -> Comment = { comment ->
        comment.copy(
            totalLikes = if (isCancel) (comment.totalLikes - 1L).coerceAtLeast(0L) else comment.totalLikes + 1L,
            voteStatus = if (isCancel) 0 else 1,
            isLiked = !isCancel,
        )
    }

    /** 点赞的服务端响应 transform。 */
    private fun createServerLikeTransform(result: CommentLikeResult): (Comment) -> Comment = { comment ->
        comment.copy(
            totalLikes = result.likeCount,
            voteStatus = result.voteStatus,
            isLiked = result.voteStatus == 1,
        )
    }

    /**
     * Example for the NEW branch: replies [x, y] with replyCount 5 and a new reply z give [z, x,
     * y] and count 6; if z's id is already listed, the list stays at two items and the count stays
     * 5.
     */
    private suspend fun handleReplyPosted(rootId: String, comment: Comment) {
        // Without a root id the reply is not placed anywhere in state.
        if (rootId.isBlank()) return
        val posted = enrichPostedCommentMembershipUseCase(comment)

        val activeReplyRoot = state.value.activeReplyRoot
        // Only a top-level root in comments is updated here; the open detail for another root is
        // left untouched.
        if (activeReplyRoot != null && activeReplyRoot != rootId) {
            // 当前展开的是其它根评论：只给目标根评论的回复数 +1
            updateState {
                copy(
                    comments = comments.map { root ->
                        if (root.id == rootId) root.copy(replyCount = root.replyCount + 1) else root
                    },
                )
            }
            return
        }

        val replySortBy = state.value.replySortBy
        when (replySortBy) {
            CommentSortType.NEW -> {
                // 将新回复插入根评论的 replies 列表，并更新 replyCount
                val mergeReply: (Comment) -> Comment = { root ->
                    val merged = (listOf(posted) + root.replies).distinctBy { it.id }
                    root.copy(
                        replyCount = merged.size - root.replies.size + root.replyCount,
                        replies = merged,
                    )
                }
                updateState {
                    copy(
                        comments = comments.map { root -> if (root.id == rootId) mergeReply(root) else root },
                        detailComment = detailComment?.takeIf { it.id == rootId }?.let(mergeReply) ?: detailComment,
                    )
                }
            }

            // The reply page and hasMore are reset first; the reload replaces the replies with
            // server order. With no detail open, a successful reload also sets activeReplyRoot to
            // rootId.
            CommentSortType.HOT -> {
                // 热度排序下新回复位置由服务端决定，从第 1 页重新加载
                updateState { copy(replyCurrentPage = 1, replyHasMore = true) }
                restartReplyLoad(rootId, 1, replySortBy)
            }
        }
    }

    /**
     * A page request whose result either replaces the list (reset) or appends to it; all three
     * loading flags are cleared on both outcomes unless the account changed during the request.
     */
    private suspend fun loadComments(page: Int, reset: Boolean) {
        val current = state.value
        if (current.videoId.isBlank()) return
        // Taken before the call; if isCurrent fails afterwards the whole result, success or
        // failure, is dropped without touching state.
        val snapshot = accountSessionTracker.snapshot()

        when (
            val result = getCommentsUseCase(
                current.videoId,
                current.episodeNum,
                page,
                sortType = current.sortBy,
            )
        ) {
            is Either.Right -> {
                val commentPage = result.value
                if (accountSessionTracker.isCurrent(snapshot, authRepository.loginState.value)) {
                    val accountId = snapshot.accountId
                    // Filtering the existing list as well as the new page removes authors blocked
                    // since the earlier pages loaded.
                    val visible = withoutBlockedAuthors(commentPage.comments, accountId)
                    val existing = withoutBlockedAuthors(current.comments, accountId)
                    // Appending dedupes by id, keeping the first occurrence, so entries shifted
                    // between pages are not shown twice.
                    val merged = if (reset) visible else (existing + visible).distinctBy { it.id }
                    // Example: server total 50 and a page of 20 with 2 blocked authors give
                    // totalCount 48; only this page's hidden entries are subtracted.
                    val hiddenCount = commentPage.comments.size - visible.size
                    val detail = current.detailComment
                    // The open detail takes fresh fields from the list but keeps its own loaded
                    // replies; a detail not in the merged list is kept unchanged.
                    val mergedDetail = if (detail != null) {
                        val fromList = merged.firstOrNull { it.id == detail.id }
                        if (fromList != null) mergeDetailCommentFromList(detail, fromList) else detail
                    } else {
                        null
                    }
                    // hasMore is page < pages, so page 3 of 3 ends paging.
                    updateState {
                        copy(
                            comments = merged,
                            totalCount = (commentPage.total - hiddenCount).coerceAtLeast(0),
                            isLoading = false,
                            isRefreshing = false,
                            isLoadingMore = false,
                            currentPage = page,
                            hasMore = page < commentPage.pages,
                            detailComment = mergedDetail,
                        )
                    }
                }
            }

            is Either.Left -> {
                if (accountSessionTracker.isCurrent(snapshot, authRepository.loginState.value)) {
                    updateState { copy(isLoading = false, isRefreshing = false, isLoadingMore = false) }
                    poseEffect(CommentEffect.ShowMessage("加载评论失败"))
                }
            }
        }
    }

    /** 用列表中的新数据更新详情评论，保留已加载的回复与回复数。 */
    private fun mergeDetailCommentFromList(detail: Comment, fromList: Comment): Comment {
        // Every field except replies and replyCount comes from the list copy, so a list reload
        // cannot discard replies already loaded in the detail.
        val replies = detail.replies
        return fromList.copy(replyCount = detail.replyCount, replies = replies)
    }

    /** 按 id 递归从 [comments] 中移除指定条目。 */
    private fun removeCommentById(comments: List<Comment>, commentId: String): List<Comment> {
        // Dropping a match drops its whole reply subtree; other nodes are copied only when they
        // have replies to search.
        val out = mutableListOf<Comment>()
        for (c in comments) {
            if (c.id == commentId) continue
            out.add(if (c.replies.isNotEmpty()) c.copy(replies = removeCommentById(c.replies, commentId)) else c)
        }
        return out
    }

    /** 按 id 或作者 userId 任一命中即递归剔除评论。 */
    private fun removeReportedComments(comments: List<Comment>, targetId: String, userId: String?): List<Comment> {
        val filtered = mutableListOf<Comment>()
        for (c in comments) {
            // A null userId limits matching to the id alone.
            val matched = c.id == targetId || (userId != null && c.userId == userId)
            if (matched) continue
            filtered.add(
                if (c.replies.isNotEmpty()) c.copy(replies = removeReportedComments(c.replies, targetId, userId)) else c,
            )
        }
        return filtered
    }

    private fun requireLoggedIn(): Boolean {
        // When not logged in, the login overlay is shown with a prompt and the caller returns
        // early.
        if (authRepository.loginState.value is LoginState.LoggedIn) return true
        loginOverlay.show(LoginEvent.Generic("登录一下就能用啦～"))
        return false
    }

    /** 取消进行中的楼中楼加载，并以新的代次重新加载。 */
    private fun restartReplyLoad(rootId: String, page: Int, sortBy: CommentSortType) {
        // The new generation is captured by the job; any later restart or cancel makes it stale.
        val generation = ++replyLoadGeneration
        val session = accountSessionTracker.snapshot()
        replyLoadJob?.cancel()
        updateState { copy(isLoadingReplies = true) }
        // Started lazily so replyLoadJob holds this job before its body can run.
        val job = backgroundScope.launch(start = CoroutineStart.LAZY) {
            when (val result = getCommentRepliesUseCase(rootId, page, sortType = sortBy)) {
                is Either.Right -> {
                    // After an account switch the result is dropped; the loading flag is cleared
                    // only if no newer load has taken over.
                    if (!accountSessionTracker.isCurrent(session, authRepository.loginState.value)) {
                        if (replyLoadGeneration == generation) updateState { copy(isLoadingReplies = false) }
                        return@launch
                    }
                    // A newer generation, a different sort or another opened root means the result
                    // no longer belongs on screen.
                    if (!canApplyReplyLoad(generation, rootId, sortBy)) return@launch
                    val loaded = withoutBlockedAuthors(result.value.comments, session.accountId)
                    // Page 1 replaces the replies; later pages append and dedupe by id, so [a, b]
                    // plus a page of [b, c] gives [a, b, c].
                    val applyReplies: (Comment) -> Comment = { root ->
                        root.copy(replies = if (page == 1) loaded else (root.replies + loaded).distinctBy { it.id })
                    }
                    updateState {
                        copy(
                            isLoadingReplies = false,
                            activeReplyRoot = rootId,
                            replyCurrentPage = page,
                            replyHasMore = page < result.value.pages,
                            comments = updateCommentTree(comments, rootId, applyReplies),
                            detailComment = updateDetailComment(detailComment, rootId, applyReplies),
                        )
                    }
                }

                is Either.Left -> {
                    if (!accountSessionTracker.isCurrent(session, authRepository.loginState.value)) {
                        if (replyLoadGeneration == generation) updateState { copy(isLoadingReplies = false) }
                        return@launch
                    }
                    // Stricter than canApplyReplyLoad: the error shows only while this exact root
                    // is still open.
                    if (shouldSurfaceReplyLoadError(generation, rootId, sortBy)) {
                        updateState { copy(isLoadingReplies = false) }
                        poseEffect(CommentEffect.ShowMessage(result.value.message))
                    }
                }
            }
        }
        replyLoadJob = job
        job.start()
    }

    /**
     * Unlike canApplyReplyLoad, a null active root fails this check, so no error appears after the
     * detail is closed.
     */
    private fun shouldSurfaceReplyLoadError(generation: Long, rootId: String, sortBy: CommentSortType): Boolean =
        replyLoadGeneration == generation && state.value.replySortBy == sortBy &&
            state.value.activeReplyRoot == rootId

    /** 递归对评论树中 id 命中的条目应用 [transform]。 */
    private fun updateCommentTree(
        comments: List<Comment>,
        commentId: String,
        transform: (Comment) -> Comment,
    ): List<Comment> = comments.map { c ->
        if (c.id == commentId) {
            // Descent stops at the match, so that node's own replies are not searched further.
            transform(c)
        } else if (c.replies.isNotEmpty()) {
            // Only nodes with replies are rebuilt; leaves are returned as they are.
            c.copy(replies = updateCommentTree(c.replies, commentId, transform))
        } else {
            c
        }
    }

    private fun updateDetailComment(
        detailComment: Comment?,
        commentId: String,
        transform: (Comment) -> Comment,
    ): Comment? {
        if (detailComment != null) {
            // map keeps list size, so first() always has the single wrapped detail.
            return updateCommentTree(listOf(detailComment), commentId, transform).first()
        }
        return null
    }

    /** 举报成功后，从主列表与详情弹层中移除被举报评论及被拉黑作者的评论，并重置举报表单。 */
    private fun updateReportedComments(result: ContentReportResult, commentId: String) {
        val targetId = result.targetId
        // The server's target id is used when present; a blank one falls back to the reported
        // comment's id.
        val removedId = if (!targetId.isBlank()) targetId else commentId
        val blockedUserId = result.blockedUserId
        // Author-wide removal happens only if the block succeeded; otherwise only the reported
        // comment is removed.
        val removedUserId = if (!result.isBlockSucceeded) null else blockedUserId
        updateState {
            val remaining = removeReportedComments(comments, removedId, removedUserId)
            val detail = detailComment?.let { dc ->
                removeReportedComments(listOf(dc), removedId, removedUserId).firstOrNull()
            }
            // Counts only root entries removed, whether by id or by author; nested removals do not
            // change totalCount.
            val removedRootCount = comments.size - remaining.size
            copy(
                comments = remaining,
                totalCount = (totalCount - removedRootCount).coerceAtLeast(0),
                detailComment = detail,
                reportTarget = null,
                reportReason = null,
                reportDescription = "",
                reportBlockUser = false,
            )
        }
    }

    /** 过滤掉当前账号已拉黑作者的评论。 */
    private fun withoutBlockedAuthors(comments: List<Comment>, accountId: String): List<Comment> {
        var result = comments
        // One recursive pass per blocked author; an empty block list returns the input unchanged.
        for (authorId in blockedAuthorStore.snapshot(accountId)) {
            result = removeReportedComments(result, "", authorId)
        }
        return result
    }
}

/**
 * Shared debug logger for the reply logging in this view model.
 */
internal val CommentLogger: Logger = logger("CommentVM")
