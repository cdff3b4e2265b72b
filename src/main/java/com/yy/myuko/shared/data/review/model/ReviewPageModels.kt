package com.yy.myuko.shared.data.review.model

import kotlinx.serialization.Serializable

/** GET /review/list 的查询参数（null 的参数不发送）。 */
data class ReviewListRequest(
    val videoId: String,
    val sort: String? = null,
    val pageIndex: Int? = null,
    val pageSize: Int? = null,
)

/** 短评列表分页信息；[totalUnavailable] 为 true 时 [total] 不可信。 */
@Serializable
data class ReviewPageInfoApiData(
    val pageIndex: Int = 1,
    val pageSize: Int = 0,
    val total: Long = 0L,
    val totalUnavailable: Boolean = false,
)

/** 评分分布的一档：[star] 星的人数与占比（0..1）。 */
@Serializable
data class ReviewDistributionApiItem(
    val star: Int,
    val count: Long = 0L,
    val ratio: Double = 0.0,
)

/** POST /review/delete 请求体；[reason] 为空时不发送。 */
@Serializable
data class ReviewDeleteRequest(
    val reviewId: String,
    val reason: String? = null,
)

/** POST /review/delete 响应 data：删除后的评分摘要。 */
@Serializable
data class ReviewDeleteApiData(
    val summary: ReviewSummaryBriefApiData = ReviewSummaryBriefApiData(),
)
