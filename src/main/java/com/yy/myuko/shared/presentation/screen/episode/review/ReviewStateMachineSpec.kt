/*
 * Runs the review section of a video page as a FlowRedux state machine. User actions mostly set
 * flags or ids in ReviewState, and condition blocks that watch those flags run the matching
 * suspend operation (load, submit, delete, like, report) against the use cases. Login state is
 * collected into an AccountSessionTracker, and its generation is copied into the state. Each
 * operation takes a tracker snapshot before its request and discards the result if the session has
 * changed since. Page loads are matched against loadToken, so an older load never overwrites a
 * newer one. Messages and login prompts leave through onEffect and requestLogin, not through
 * state.
 */
package com.yy.myuko.shared.presentation.screen.episode.review

import arrow.core.getOrElse

import com.freeletics.flowredux2.ChangeableState
import com.freeletics.flowredux2.ChangedState
import com.freeletics.flowredux2.FlowReduxBuilder
import com.freeletics.flowredux2.FlowReduxStateMachineFactory
import com.freeletics.flowredux2.initializeWith
import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.report.BlockedAuthorStore
import com.yy.myuko.shared.domain.report.InMemoryBlockedAuthorStore
import com.yy.myuko.shared.domain.review.error.ReviewOperationError
import com.yy.myuko.shared.domain.review.error.ReviewSubmitError
import com.yy.myuko.shared.domain.review.model.VideoReview
import com.yy.myuko.shared.domain.review.usecase.DeleteVideoReviewUseCase
import com.yy.myuko.shared.domain.review.usecase.GetVideoReviewOverviewUseCase
import com.yy.myuko.shared.domain.review.usecase.GetVideoReviewsUseCase
import com.yy.myuko.shared.domain.review.usecase.LikeVideoReviewUseCase
import com.yy.myuko.shared.domain.review.usecase.ReportVideoReviewUseCase
import com.yy.myuko.shared.domain.review.usecase.SubmitVideoReviewUseCase
import com.yy.myuko.shared.presentation.report.AccountSessionSnapshot
import com.yy.myuko.shared.presentation.report.AccountSessionTracker

import kotlinx.coroutines.flow.Flow

/**
 * Login is read three ways. observeLoginState feeds the collector, isLoggedIn gates actions
 * synchronously, and currentLoginState is compared with tracker snapshots when results come back.
 */
class ReviewStateMachineSpec(
    private val observeLoginState: () -> Flow<LoginState>,
    private val isLoggedIn: () -> Boolean,
    private val currentLoginState: () -> LoginState,
    private val requestLogin: () -> Unit,
    private val getVideoReviewOverviewUseCase: GetVideoReviewOverviewUseCase,
    private val getVideoReviewsUseCase: GetVideoReviewsUseCase,
    private val submitVideoReviewUseCase: SubmitVideoReviewUseCase,
    private val deleteVideoReviewUseCase: DeleteVideoReviewUseCase,
    private val likeVideoReviewUseCase: LikeVideoReviewUseCase,
    private val reportVideoReviewUseCase: ReportVideoReviewUseCase,
    private val onEffect: (ReviewEffect) -> Unit,
    private val initialState: ReviewState = ReviewState(),
    private val blockedAuthorStore: BlockedAuthorStore = InMemoryBlockedAuthorStore(),
    private val accountSessionTracker: AccountSessionTracker = AccountSessionTracker(LoginState.LoggedOut),
) {
    val initialize: FlowReduxStateMachineFactory<ReviewState, ReviewAction>.() -> Unit = {
        initializeWith {
            // Seeds the state with the login flag and the tracker's current generation, so the
            // blocks keyed on accountSessionGeneration start from the tracker's value rather than
            // a default.
            initialState.copy(
                isLoggedIn = isLoggedIn(),
                accountSessionGeneration = accountSessionTracker.snapshot().generation,
            )
        }
    }

    /**
     * Every handler sits inside one inState<ReviewState> block, so all of them stay active for any
     * state value. The condition blocks are what turn flags into running work.
     */
    val spec: FlowReduxBuilder<ReviewState, ReviewAction>.() -> Unit = {
        inState<ReviewState> {
            // Each emitted login state advances the tracker first, and the resulting generation
            // goes into the state. A changed generation restarts the submit, delete, like and
            // report blocks below, because they are keyed on it.
            collectWhileInState(observeLoginState()) { loginState ->
                val generation = accountSessionTracker.update(loginState).generation
                mutate {
                    copy(
                        isLoggedIn = loginState !is LoginState.LoggedOut,
                        accountSessionGeneration = generation,
                    )
                }
            }
            // The first-page load runs while isLoading is set for a non-blank video. Keying on
            // loadToken means a new token cancels the running load and starts a fresh one, even if
            // isLoading stays true the whole time.
            condition({ !it.videoId.isBlank() && it.isLoading }) {
                untilIdentityChanges({ it.loadToken }) {
                    onEnter { loadFirstPage(this) }
                }
            }
            // A change of loadToken likewise cancels and restarts a pending next-page fetch.
            condition({ !it.videoId.isBlank() && it.isLoadingMore }) {
                untilIdentityChanges({ it.loadToken }) {
                    onEnter { loadNextPage(this) }
                }
            }
            // Keyed only on the session generation. A login change while isSubmitting is still set
            // leaves this block and enters it again, which runs submitDraft once more.
            condition({ it.isSubmitting }) {
                untilIdentityChanges({ it.accountSessionGeneration }) {
                    onEnter { submitDraft(this) }
                }
            }
            // Keyed on the review id paired with the generation. Either picking another review to
            // delete or a session change restarts the deletion.
            condition({ it.deletingReviewId != null }) {
                untilIdentityChanges({ it.deletingReviewId to it.accountSessionGeneration }) {
                    onEnter { deleteOwnReview(this) }
                }
            }
            // ToggleLike refuses a new id while one is pending, so in practice only a generation
            // change restarts this block.
            condition({ it.likingReviewId != null }) {
                untilIdentityChanges({ it.likingReviewId to it.accountSessionGeneration }) {
                    onEnter { toggleLike(this) }
                }
            }
            condition({ it.isSubmittingReport }) {
                untilIdentityChanges({ it.accountSessionGeneration }) {
                    onEnter { submitReport(this) }
                }
            }
            on<ReviewAction.Init> { action ->
                val loggedIn = isLoggedIn()
                // Reads login synchronously and passes the new video id through restartLoad. The
                // load block above fires only once videoId is non-blank and isLoading is set.
                mutate { copy(videoId = action.videoId, isLoggedIn = loggedIn).restartLoad() }
            }
            on<ReviewAction.LoadMore> {
                // Ignored while either load is running, or once the last page reported hasMore as
                // false. This keeps at most one page request in flight.
                if (snapshot.isLoading || snapshot.isLoadingMore || !snapshot.hasMore) {
                    noChange()
                } else {
                    mutate { copy(isLoadingMore = true, loadMoreErrorMessage = null) }
                }
            }
            on<ReviewAction.Retry> {
                mutate { restartLoad() }
            }
            on<ReviewAction.OpenEditor> { action ->
                if (!isLoggedIn()) {
                    // A logged-out user gets a login prompt and the state is left unchanged. The
                    // same gate guards Submit, Edit, Delete, ToggleLike, ShowReport and
                    // SubmitReport.
                    requestLogin()
                    noChange()
                } else {
                    // A null rating in the action keeps the draft rating that is already set.
                    mutate { copy(isEditorVisible = true, draftRating = action.rating ?: draftRating) }
                }
            }
            on<ReviewAction.DismissEditor> {
                mutate { clearEditor() }
            }
            on<ReviewAction.ToggleEditorExpanded> {
                mutate { copy(isEditorExpanded = !isEditorExpanded) }
            }
            on<ReviewAction.SelectRating> { action ->
                mutate { copy(draftRating = action.rating) }
            }
            on<ReviewAction.ChangeContent> { action ->
                mutate { copy(draftContent = action.content) }
            }
            on<ReviewAction.Submit> {
                when {
                    !isLoggedIn() -> {
                        requestLogin()
                        noChange()
                    }
                    // A second Submit while one is in flight is dropped. Setting isSubmitting is
                    // what makes the condition block run submitDraft.
                    snapshot.isSubmitting -> noChange()
                    else -> mutate { copy(isSubmitting = true) }
                }
            }
            on<ReviewAction.Edit> {
                if (!isLoggedIn()) {
                    requestLogin()
                    noChange()
                } else {
                    // Prefills only the content from the user's existing review and leaves
                    // draftRating as it is. With no own review, the current draft content stays.
                    mutate { copy(isEditorVisible = true, draftContent = ownReview?.content ?: draftContent) }
                }
            }
            on<ReviewAction.Delete> { action ->
                if (!isLoggedIn()) {
                    requestLogin()
                    noChange()
                } else {
                    // Only records the id; deleteOwnReview runs from the condition block. A Delete
                    // for another review while one is pending replaces the id and restarts the
                    // deletion.
                    mutate { copy(deletingReviewId = action.reviewId) }
                }
            }
            on<ReviewAction.SelectSort> { action ->
                mutate { copy(sortType = action.sortType).restartLoad() }
            }
            on<ReviewAction.ToggleLike> { action ->
                when {
                    !isLoggedIn() -> {
                        requestLogin()
                        noChange()
                    }
                    // Only one like request is allowed at a time. Taps on any review during it are
                    // dropped rather than queued.
                    snapshot.likingReviewId != null -> noChange()
                    else -> mutate { copy(likingReviewId = action.reviewId) }
                }
            }
            on<ReviewAction.ShowMenu> { action ->
                mutate { copy(menuReviewId = action.reviewId) }
            }
            on<ReviewAction.DismissMenu> {
                mutate { copy(menuReviewId = null) }
            }
            on<ReviewAction.ShowReport> { action ->
                if (!isLoggedIn()) {
                    requestLogin()
                    noChange()
                } else {
                    // Opening the report sheet also closes the menu.
                    mutate { copy(reportReviewId = action.reviewId, menuReviewId = null) }
                }
            }
            on<ReviewAction.UpdateReportReason> { action ->
                mutate { copy(reportReason = action.reason) }
            }
            on<ReviewAction.UpdateReportDescription> { action ->
                mutate { copy(reportDescription = action.description) }
            }
            on<ReviewAction.UpdateReportBlockUser> { action ->
                mutate { copy(reportBlockUser = action.blockUser) }
            }
            on<ReviewAction.SubmitReport> {
                when {
                    !isLoggedIn() -> {
                        requestLogin()
                        noChange()
                    }
                    snapshot.isSubmittingReport -> noChange()
                    else -> mutate { copy(isSubmittingReport = true) }
                }
            }
            on<ReviewAction.DismissReport> {
                // The sheet cannot be dismissed while a report is in flight. This keeps its fields
                // in place until submitReport clears them itself.
                if (snapshot.isSubmittingReport) {
                    noChange()
                } else {
                    mutate { clearReport() }
                }
            }
        }
    }

    private suspend fun deleteOwnReview(state: ChangeableState<ReviewState>): ChangedState<ReviewState> {
        val reviewId = state.snapshot.deletingReviewId ?: return state.noChange()
        // The snapshot is taken before the request, so the result can be checked against the
        // session that was in force when it returns.
        val snapshot = accountSessionTracker.snapshot()
        return deleteVideoReviewUseCase(state.snapshot.videoId, reviewId).fold(
            ifLeft = { error ->
                if (!isCurrentSession(snapshot)) {
                    // The session changed during the request. The result is discarded and the
                    // state is returned as it is.
                    state.mutate { this }
                } else {
                    notifyOperationError(error)
                    state.mutate { copy(deletingReviewId = null) }
                }
            },
            ifRight = { update ->
                if (!isCurrentSession(snapshot)) {
                    state.mutate { this }
                } else {
                    onEffect(ReviewEffect.ShowMessage("评分已删除"))
                    // Removes the deleted review locally, applies the returned summary update,
                    // closes the editor and hands the state to restartLoad.
                    state.mutate {
                        copy(
                            ownReview = null,
                            reviews = reviews.filter { it.id != reviewId },
                            deletingReviewId = null,
                        ).applySummaryUpdate(update).clearEditor().restartLoad()
                    }
                }
            },
        )
    }

    /**
     * Shared failure exit for loadFirstPage. It clears isLoading and stores the message only if
     * loadToken still matches the token the load started with; otherwise the newer load's flags
     * are kept.
     */
    private fun finishLoading(
        state: ChangeableState<ReviewState>,
        loadToken: Long,
        message: String,
    ): ChangedState<ReviewState> =
        state.mutate {
            if (this.loadToken != loadToken) {
                this
            } else {
                copy(isLoading = false, loadErrorMessage = message)
            }
        }

    // 请求发出后若账号会话已切换，结果不再写回状态。
    private fun isCurrentSession(snapshot: AccountSessionSnapshot): Boolean =
        accountSessionTracker.isCurrent(snapshot, currentLoginState())

    private suspend fun loadFirstPage(state: ChangeableState<ReviewState>): ChangedState<ReviewState> {
        val videoId = state.snapshot.videoId
        val sortType = state.snapshot.sortType
        val loadToken = state.snapshot.loadToken
        // The overview is fetched before the page. If the overview fails, the page is never
        // requested. A failure in either step reports the error and ends the load with its
        // message.
        val overview = getVideoReviewOverviewUseCase(videoId).getOrElse { error ->
            notifyOperationError(error)
            return finishLoading(state, loadToken, error.message)
        }
        val page = getVideoReviewsUseCase(videoId, sortType, 1).getOrElse { error ->
            notifyOperationError(error)
            return finishLoading(state, loadToken, error.message)
        }
        // Blocked authors are filtered using the account id that is current when the page arrives,
        // not when the load began.
        val filteredReviews = withoutBlockedAuthors(page.reviews, accountSessionTracker.snapshot().accountId)
        return state.mutate {
            // A newer load has started since this one, so these results are dropped.
            if (this.loadToken != loadToken) {
                return@mutate this
            }
            // The overview's own review takes precedence over the page's; either may be null.
            val review = overview.myReview ?: page.myReview
            copy(
                summary = overview.summary,
                ownReview = review,
                reviews = mergeReviews(review, filteredReviews),
                reviewCount = overview.reviewCount,
                pageIndex = page.pageIndex,
                hasMore = page.hasMore,
                isLoading = false,
                loadErrorMessage = null,
            )
        }
    }

    private suspend fun loadNextPage(state: ChangeableState<ReviewState>): ChangedState<ReviewState> {
        val loadToken = state.snapshot.loadToken
        // Requests one page past the stored index: pageIndex 2 asks for page 3. After that,
        // pageIndex takes whatever value the server reports.
        val nextPageIndex = state.snapshot.pageIndex + 1
        return getVideoReviewsUseCase(state.snapshot.videoId, state.snapshot.sortType, nextPageIndex).fold(
            ifLeft = { error ->
                notifyOperationError(error)
                state.mutate {
                    if (this.loadToken != loadToken) {
                        this
                    } else {
                        // A failed page keeps the loaded reviews and hasMore, so LoadMore is
                        // accepted again right away.
                        copy(isLoadingMore = false, loadMoreErrorMessage = error.message)
                    }
                }
            },
            ifRight = { page ->
                state.mutate {
                    if (this.loadToken != loadToken) {
                        return@mutate this
                    }
                    // Appends the filtered page and drops repeated ids. distinctBy keeps the first
                    // occurrence, so a review that shifted between pages keeps the copy already in
                    // the list.
                    val mergedReviews = (
                        reviews + withoutBlockedAuthors(
                            page.reviews,
                            accountSessionTracker.snapshot().accountId,
                        )
                        ).distinctBy { it.id }
                    copy(
                        reviews = mergedReviews,
                        pageIndex = page.pageIndex,
                        hasMore = page.hasMore,
                        isLoadingMore = false,
                        loadMoreErrorMessage = null,
                    )
                }
            },
        )
    }

    private fun notifyOperationError(error: ReviewOperationError) {
        // Authentication failures open the login flow instead of showing a message; every other
        // error shows its message.
        if (error is ReviewOperationError.AuthenticationRequired) {
            requestLogin()
            return
        }
        onEffect(ReviewEffect.ShowMessage(error.message))
    }

    private suspend fun submitDraft(state: ChangeableState<ReviewState>): ChangedState<ReviewState> {
        // Read before the request: whether an own review existed decides between the update
        // message and the publish message.
        val isUpdate = state.snapshot.ownReview != null
        val snapshot = accountSessionTracker.snapshot()
        return submitVideoReviewUseCase(
            state.snapshot.videoId,
            state.snapshot.draftRating,
            state.snapshot.draftContent,
        ).fold(
            ifLeft = { error ->
                if (!isCurrentSession(snapshot)) {
                    state.mutate { this }
                } else {
                    // Same split as notifyOperationError, but for the submit error type, whose
                    // text comes from toMessage.
                    if (error is ReviewSubmitError.AuthenticationRequired) {
                        requestLogin()
                    } else {
                        onEffect(ReviewEffect.ShowMessage(error.toMessage()))
                    }
                    // Clearing isSubmitting lets Submit be accepted again.
                    state.mutate { copy(isSubmitting = false) }
                }
            },
            ifRight = { submission ->
                if (!isCurrentSession(snapshot)) {
                    state.mutate { this }
                } else {
                    onEffect(ReviewEffect.ShowMessage(if (isUpdate) "评分已更新" else "评分已发布"))
                    state.mutate {
                        val review = submission.review
                        // Entries marked isOwn are dropped and the returned review is merged in.
                        // Then the summary update, the editor reset and restartLoad follow.
                        copy(
                            ownReview = review,
                            reviews = mergeReviews(review, reviews.filter { !it.isOwn }),
                        ).applySummaryUpdate(submission.summary).clearEditor().restartLoad()
                    }
                }
            },
        )
    }

    internal suspend fun submitReport(state: ChangeableState<ReviewState>): ChangedState<ReviewState> {
        // With no target or no reason, the attempt ends without a request by clearing the
        // in-flight flag.
        val reviewId = state.snapshot.reportReviewId
            ?: return state.mutate { copy(isSubmittingReport = false) }
        val reportReason = state.snapshot.reportReason
            ?: return state.mutate { copy(isSubmittingReport = false) }
        val snapshot = accountSessionTracker.snapshot()
        return reportVideoReviewUseCase(
            reviewId,
            reportReason.reasonType,
            state.snapshot.reportDescription,
            state.snapshot.reportBlockUser,
        ).fold(
            ifLeft = { error ->
                if (accountSessionTracker.isCurrent(snapshot, currentLoginState())) {
                    // Only a still-current session sees the error. The in-flight flag below is
                    // cleared either way.
                    notifyOperationError(error)
                }
                state.mutate { copy(isSubmittingReport = false) }
            },
            ifRight = { result ->
                if (!accountSessionTracker.isCurrent(snapshot, currentLoginState())) {
                    // A stale result still clears the flag, but no block is recorded and no review
                    // is removed.
                    return state.mutate { copy(isSubmittingReport = false) }
                }
                if (!result.isReportSucceeded) {
                    // The call can succeed while the response reports that the report itself
                    // failed.
                    onEffect(ReviewEffect.ShowMessage("举报失败，请稍后重试"))
                    return state.mutate { copy(isSubmittingReport = false) }
                }
                val blockedUserId = result.blockedUserId.takeIf { result.isBlockSucceeded }
                if (blockedUserId != null) {
                    // A blocked user id counts only when the server confirms the block. It is
                    // recorded under the account that sent the report, taken from the snapshot.
                    blockedAuthorStore.record(snapshot.accountId, blockedUserId)
                }
                val targetReviewId = result.targetId.ifBlank { reviewId }
                // 被移除的评论中只有带正文的才计入评论数。
                val removedCount = state.snapshot.reviews
                    .filter { it.id == targetReviewId || (blockedUserId != null && it.authorId == blockedUserId) }
                    .count { it.content.isNotBlank() }
                val message = if (state.snapshot.reportBlockUser && !result.isBlockSucceeded) {
                    "举报成功，但未确认拉黑：" +
                        (result.blockFailReason.takeIf { it.isNotBlank() } ?: "服务端未确认拉黑结果")
                } else {
                    "举报成功"
                }
                onEffect(ReviewEffect.ShowMessage(message))
                state.mutate {
                    // Removes the target (the server's targetId, or the requested id when that is
                    // blank) and, after a confirmed block, every review by the blocked author. For
                    // example, the target plus two reviews by that author, one of them with blank
                    // content, removes three rows and lowers reviewCount by 2, never below zero.
                    copy(
                        reviews = reviews.filter {
                            it.id != targetReviewId && (blockedUserId == null || it.authorId != blockedUserId)
                        },
                        reviewCount = (reviewCount - removedCount).coerceAtLeast(0),
                    ).clearReport()
                }
            },
        )
    }

    internal suspend fun toggleLike(state: ChangeableState<ReviewState>): ChangedState<ReviewState> {
        val likingReviewId = state.snapshot.likingReviewId ?: return state.noChange()
        val snapshot = accountSessionTracker.snapshot()
        // The like target must be in the loaded list. If it has dropped out, the pending id is
        // cleared without a request.
        val review = state.snapshot.reviews.firstOrNull { it.id == likingReviewId }
            ?: return state.mutate { copy(likingReviewId = null) }
        // Sends the inverse of the locally known isLiked. The server's returned count and flag are
        // then applied, rather than a local toggle.
        return likeVideoReviewUseCase(review.id, !review.isLiked).fold(
            ifLeft = { error ->
                if (!isCurrentSession(snapshot)) {
                    state.mutate { this }
                } else {
                    notifyOperationError(error)
                    state.mutate { copy(likingReviewId = null) }
                }
            },
            ifRight = { result ->
                if (!isCurrentSession(snapshot)) {
                    state.mutate { this }
                } else {
                    state.mutate {
                        // Applied to both the list and ownReview so the two stay in step. Matching
                        // uses the review id the server returns, not likingReviewId.
                        val applyLike = { review: VideoReview ->
                            if (review.id != result.reviewId) {
                                review
                            } else {
                                review.copy(likeCount = result.likeCount, isLiked = result.isLiked)
                            }
                        }
                        copy(
                            reviews = reviews.map(applyLike),
                            ownReview = ownReview?.let(applyLike),
                            likingReviewId = null,
                        )
                    }
                }
            },
        )
    }

    /**
     * Passes each review's authorId as the key the store filters on, scoped to the given account.
     */
    private fun withoutBlockedAuthors(reviews: List<VideoReview>, accountId: String): List<VideoReview> =
        blockedAuthorStore.filter(accountId, reviews) { it.authorId }
}
