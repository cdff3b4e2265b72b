/*
 * Exposes the review endpoints of the client API as suspend functions on top of the shared
 * HttpClient held by the ApiClient base class. Each method builds a single request inside
 * safeCallWithData and returns the result as an Either, with DomainError on the left and the
 * endpoint's typed data on the right. Reads use GET with query parameters, while submit, like,
 * delete and report POST their request object as a JSON body. The class keeps no state of its own,
 * so calls need no particular order.
 */
package com.yy.myuko.shared.data.review.api

import arrow.core.Either
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.review.model.ReviewDeleteApiData
import com.yy.myuko.shared.data.review.model.ReviewDeleteRequest
import com.yy.myuko.shared.data.review.model.ReviewLikeApiData
import com.yy.myuko.shared.data.review.model.ReviewLikeRequest
import com.yy.myuko.shared.data.review.model.ReviewListApiData
import com.yy.myuko.shared.data.review.model.ReviewListRequest
import com.yy.myuko.shared.data.review.model.ReviewReportApiData
import com.yy.myuko.shared.data.review.model.ReviewReportRequest
import com.yy.myuko.shared.data.review.model.ReviewSubmitApiData
import com.yy.myuko.shared.data.review.model.ReviewSubmitRequest
import com.yy.myuko.shared.data.review.model.ReviewSummaryApiData
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * 评论 API 实现。
 */
class ReviewApi(client: HttpClient) : ApiClient(client) {

    suspend fun getReviewList(
        request: ReviewListRequest
    ): Either<DomainError, ReviewListApiData> = safeCallWithData<ReviewListApiData, ReviewListApiData> {
        get("/api/v1/app/client/review/list") {
            // The four paging and sorting fields of the request go out as query parameters under
            // these exact keys; Ktor's parameter leaves a key out of the query when its value is
            // null.
            parameter("videoId", request.videoId)
            parameter("sort", request.sort)
            parameter("pageIndex", request.pageIndex)
            parameter("pageSize", request.pageSize)
        }
    }

    suspend fun getSummary(
        videoId: String
    ): Either<DomainError, ReviewSummaryApiData> = safeCallWithData<ReviewSummaryApiData, ReviewSummaryApiData> {
        get("/api/v1/app/client/review/summary") {
            // The summary is selected by the video id alone, with no paging.
            parameter("videoId", videoId)
        }
    }

    suspend fun submitReview(
        request: ReviewSubmitRequest
    ): Either<DomainError, ReviewSubmitApiData> = safeCallWithData<ReviewSubmitApiData, ReviewSubmitApiData> {
        // The request object itself becomes the body, marked as JSON; like, delete and report send
        // their requests the same way.
        post("/api/v1/app/client/review/submit") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }
    }

    suspend fun likeReview(
        request: ReviewLikeRequest
    ): Either<DomainError, ReviewLikeApiData> = safeCallWithData<ReviewLikeApiData, ReviewLikeApiData> {
        post("/api/v1/app/client/review/like") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }
    }

    suspend fun deleteReview(
        request: ReviewDeleteRequest
    ): Either<DomainError, ReviewDeleteApiData> = safeCallWithData<ReviewDeleteApiData, ReviewDeleteApiData> {
        // Deletion is a POST carrying a JSON body, not an HTTP DELETE.
        post("/api/v1/app/client/review/delete") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }
    }

    suspend fun reportReview(
        request: ReviewReportRequest
    ): Either<DomainError, ReviewReportApiData> = safeCallWithData<ReviewReportApiData, ReviewReportApiData> {
        // Reports are sent like the other writes and return their own typed data.
        post("/api/v1/app/client/review/report") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }
    }
}
