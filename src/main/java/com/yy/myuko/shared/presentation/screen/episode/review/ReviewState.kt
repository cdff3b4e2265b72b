/*
 * Holds the immutable state of a video review screen. It covers loaded reviews and summary, paging
 * and load flags, login status, the editor draft, and ids of reviews being deleted, liked, opened
 * in a menu or reported. Derived properties decide submit eligibility and resolve menu and report
 * targets from stored ids.
 */
package com.yy.myuko.shared.presentation.screen.episode.review

import com.yy.myuko.shared.domain.review.model.ReviewRating
import com.yy.myuko.shared.domain.review.model.ReviewSortType
import com.yy.myuko.shared.domain.review.model.ReviewSummary
import com.yy.myuko.shared.domain.review.model.VideoReview
import com.yy.myuko.shared.presentation.screen.episode.comment.ReportReason

data class ReviewState(
    val videoId: String = "",
    val summary: ReviewSummary = ReviewSummary(),
    val ownReview: VideoReview? = null,
    val reviews: List<VideoReview> = emptyList(),
    val reviewCount: Int = 0,
    val sortType: ReviewSortType = ReviewSortType.Hot,
    val pageIndex: Int = 1,
    val hasMore: Boolean = false,
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val loadErrorMessage: String? = null,
    val loadMoreErrorMessage: String? = null,
    val loadToken: Long = 0L,
    val isLoggedIn: Boolean = false,
    val accountSessionGeneration: Long = 0L,
    val isEditorVisible: Boolean = false,
    val isEditorExpanded: Boolean = false,
    val draftRating: ReviewRating? = null,
    val draftContent: String = "",
    val editingReviewId: String? = null,
    val isSubmitting: Boolean = false,
    val deletingReviewId: String? = null,
    val likingReviewId: String? = null,
    val menuReviewId: String? = null,
    val reportReviewId: String? = null,
    val reportReason: ReportReason? = null,
    val reportDescription: String = "",
    val reportBlockUser: Boolean = false,
    val isSubmittingReport: Boolean = false,
) {
    /**
     * Requires a chosen rating, even when the content is empty, and no submission already running.
     */
    val canSubmit: Boolean
        get() = draftRating != null && !isSubmitting

    /**
     * Also true with a zero rating count when the user has their own review.
     */
    val hasAnyRating: Boolean
        get() = summary.ratingCount > 0 || ownReview != null

    /**
     * Searches only reviews, not ownReview, and is null when the id is unset or not in the loaded
     * list.
     */
    val menuReview: VideoReview?
        get() = menuReviewId?.let { id -> reviews.firstOrNull { it.id == id } }

    /**
     * Same lookup as menuReview, keyed by reportReviewId.
     */
    val reportReview: VideoReview?
        get() = reportReviewId?.let { id -> reviews.firstOrNull { it.id == id } }
}
