/*
 * Pure helpers for ReviewState. Each one returns a copy with one group of fields reset or replaced
 * and leaves every other field as it was. The file also merges the user's own review into the
 * fetched list and turns submit errors into text for the user.
 */
@file:JvmName("ReviewViewModelKt")

package com.yy.myuko.shared.presentation.screen.episode.review

import com.yy.myuko.shared.domain.review.error.ReviewSubmitError
import com.yy.myuko.shared.domain.review.model.ReviewSummary
import com.yy.myuko.shared.domain.review.model.ReviewSummaryUpdate
import com.yy.myuko.shared.domain.review.model.VideoReview

/**
 * Resets paging to page 1 and starts a fresh load. loadToken goes up by one on each call, so every
 * restart gets a new value (3 becomes 4).
 */
internal fun ReviewState.restartLoad(): ReviewState = copy(
    pageIndex = 1,
    hasMore = true,
    isLoading = true,
    isLoadingMore = false,
    loadErrorMessage = null,
    loadMoreErrorMessage = null,
    loadToken = loadToken + 1,
)

/**
 * Only score and ratingCount change inside summary, and reviewCount is replaced at the top level.
 * Any other summary fields are kept.
 */
internal fun ReviewState.applySummaryUpdate(
    summaryUpdate: ReviewSummaryUpdate,
): ReviewState {
    val state = this
    return state.copy(
        summary = state.summary.copy(
            score = summaryUpdate.score,
            ratingCount = summaryUpdate.ratingCount,
        ),
        reviewCount = summaryUpdate.reviewCount,
    )
}

/**
 * Hides the editor and drops the draft rating, the draft text and the id of the review being
 * edited.
 */
internal fun ReviewState.clearEditor(): ReviewState {
    return copy(
        isEditorVisible = false,
        isSubmitting = false,
        draftRating = null,
        draftContent = "",
        editingReviewId = null,
    )
}

/**
 * Returns every report field to its empty state, including the block-user choice.
 */
internal fun ReviewState.clearReport(): ReviewState {
    return copy(
        reportReviewId = null,
        reportReason = null,
        reportDescription = "",
        isSubmittingReport = false,
        reportBlockUser = false,
    )
}

// Puts the user's own review first when it has content and drops reviews with a repeated id.
internal fun mergeReviews(
    currentUserReview: VideoReview?,
    reviews: List<VideoReview>,
): List<VideoReview> {
    // takeIf gives null for blank content, so a rating-only review is not pinned.
    val pinnedReview = currentUserReview?.takeIf { it.content.isNotBlank() }
    return buildList {
        if (pinnedReview != null) {
            add(pinnedReview)
        }
        // distinctBy keeps the first occurrence, so the pinned copy wins. With own review id 5 and
        // fetched ids [7, 5], the result is [5, 7].
        addAll(reviews)
    }.distinctBy { it.id }
}

internal fun ReviewSubmitError.toMessage(): String {
    // The when is exhaustive. Failed passes its own message through unchanged, and ContentTooLong
    // puts maxLength into the text.
    return when (this) {
        ReviewSubmitError.MissingRating -> "请先选择星级"
        is ReviewSubmitError.ContentTooLong -> "最多输入 $maxLength 字"
        is ReviewSubmitError.Failed -> message
        is ReviewSubmitError.AuthenticationRequired -> "登录状态已失效，请重新登录"
    }
}
