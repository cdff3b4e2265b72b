/*
 * Turns review API payloads into domain models and maps sort types to request strings. Each review
 * item takes its rating from the star field, or else from half the score, rounded. The strict path
 * drops items that have no rating, while the fallback path uses a rating the caller supplies. The
 * summary, list and brief mappers clamp Long counts into the Int range and set the score to null
 * when no rating exists.
 */
package com.yy.myuko.shared.data.review.mapper

import com.yy.myuko.shared.data.review.model.ReviewApiItem
import com.yy.myuko.shared.data.review.model.ReviewListApiData
import com.yy.myuko.shared.data.review.model.ReviewSummaryApiData
import com.yy.myuko.shared.data.review.model.ReviewSummaryBriefApiData
import com.yy.myuko.shared.data.user.model.toDomain as toUserTitleDomain
import com.yy.myuko.shared.domain.review.model.ReviewRating
import com.yy.myuko.shared.domain.review.model.ReviewSortType
import com.yy.myuko.shared.domain.review.model.ReviewSummary
import com.yy.myuko.shared.domain.review.model.ReviewSummaryUpdate
import com.yy.myuko.shared.domain.review.model.VideoReview
import com.yy.myuko.shared.domain.review.model.VideoReviewOverview
import com.yy.myuko.shared.domain.review.model.VideoReviewPage
import kotlin.math.roundToInt

/**
 * Example: if star yields no rating and score is 7, then 7 / 2.0 = 3.5, which rounds to 4 stars.
 */
private fun ReviewApiItem.resolveRating(): ReviewRating? {
  return ReviewRating.fromStars(this.star)
    ?: ReviewRating.fromStars((this.score / 2.0).roundToInt())
}

/**
 * Returns null when neither star nor score yields a rating, so that list mapping skips the item.
 */
fun ReviewApiItem.toDomain(videoId: String): VideoReview? {
  val rating = resolveRating() ?: return null
  return this.toDomain(videoId, rating)
}

fun ReviewApiItem.toDomainOrFallback(
  videoId: String,
  fallbackRating: ReviewRating,
): VideoReview {
  val rating = resolveRating() ?: fallbackRating
  return this.toDomain(videoId, rating)
}

private fun ReviewApiItem.toDomain(
  videoId: String,
  rating: ReviewRating,
): VideoReview {
  return VideoReview(
    id = this.reviewId,
    videoId = videoId,
    authorId = this.userId,
    authorName = this.nickname,
    avatarUrl = this.avatar,
    badgeText = this.badge.ifBlank { null },
    rating = rating,
    content = this.content,
    createdAtMillis = this.createUnix * 1000,
    likeCount = this.likeCount.coerceAtLeast(0),
    isLiked = this.liked,
    isOwn = this.mine,
    titles = this.userTitles.map { it.toUserTitleDomain() },
  )
}

fun ReviewSummaryApiData.toDomain(videoId: String): VideoReviewOverview {
  val resolvedVideoId = this.videoId.ifBlank { videoId }
  // The score is hidden when the API reports no rating or marks it unavailable, even if
  // combinedScore holds a value.
  val combinedScore = if (!this.hasRating || this.ratingUnavailable) null else this.combinedScore
  return VideoReviewOverview(
    summary =
      ReviewSummary(
        score = combinedScore,
        ratingCount = this.ratingCount.toCount(),
        distribution =
          this.distribution.mapNotNull { data ->
            ReviewRating.fromStars(data.star)?.let { rating ->
              rating to data.ratio.toFloat()
            }
          }.toMap(),
      ),
    reviewCount = this.reviewCount.toCount(),
    myReview = this.myReview?.toDomain(resolvedVideoId),
  )
}

fun ReviewListApiData.toDomain(
  videoId: String,
  page: Int,
  pageSize: Int,
): VideoReviewPage {
  return VideoReviewPage(
    reviews = this.items.mapNotNull { it.toDomain(videoId) },
    myReview = this.myReview?.toDomain(videoId),
    pageIndex = page,
    hasMore =
      if (this.pageInfo.totalUnavailable) {
        // Without a reliable total, a full page is taken to mean that more items may follow.
        this.items.size >= pageSize
      } else {
        // Long math avoids Int overflow; page 2, size 20 and total 45 give 40 < 45, so more items
        // remain.
        page.toLong() * pageSize < this.pageInfo.total
      },
    total = this.pageInfo.total.toCount(),
  )
}

fun ReviewSummaryBriefApiData.toDomain(): ReviewSummaryUpdate {
  return ReviewSummaryUpdate(
    score = if (!this.hasRating) null else this.combinedScore,
    ratingCount = this.ratingCount.toCount(),
    reviewCount = this.reviewCount.toCount(),
  )
}

fun ReviewSortType.toApiValue(): String {
  return when (this) {
    ReviewSortType.Latest -> "new"
    ReviewSortType.Hot -> "hot"
  }
}

/**
 * Clamps to 0..Int.MAX_VALUE, so negative counts become 0 and oversized ones are capped instead of
 * wrapping.
 */
private fun Long.toCount(): Int {
  return this
    .coerceIn(0L, Int.MAX_VALUE.toLong())
    .toInt()
}
