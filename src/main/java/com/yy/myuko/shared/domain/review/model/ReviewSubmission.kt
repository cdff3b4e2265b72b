package com.yy.myuko.shared.domain.review.model

/** 提交评分后的结果：自己的短评与更新后的评分摘要。 */
data class ReviewSubmission(
    val review: VideoReview,
    val summary: ReviewSummaryUpdate,
)
