/*
 * Fetches the active guide list with a POST to a fixed endpoint and returns either a DomainError
 * or the decoded GuideApiData. The request runs through the inherited safeCall, and only a
 * successful response is decoded.
 */
package com.yy.myuko.shared.data.guide.api

import arrow.core.Either
import com.yy.myuko.api.response.ApiResponse
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.guide.model.GuideApiData
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.post
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod

class GuideApi(client: HttpClient) : ApiClient(client) {
    
    suspend fun getGuides(): Either<DomainError, GuideApiData> {
        val url = "/api/v1/app/client/guide/listActive"
        val response = safeCall { client: HttpClient ->
            client.post {
                method = HttpMethod.Post
                url(url)
                accept(ContentType.Application.Json)
            }
        }
        return when (response) {
            // A failed request is passed on unchanged
            is Either.Left -> response
            is Either.Right -> {
                // Either.catch turns any throw from decoding the body or from the cast into a
                // Left, so it never escapes this suspend call.
                val result = Either.catch {
                    // The guide data is unwrapped from the ApiResponse envelope, and a null data
                    // field makes the non-null cast throw.
                    response.value.body<ApiResponse<GuideApiData>>().data as GuideApiData
                }
                mapAndLogThrowableToDomainError(result, "safeCallWithData")
            }
        }
    }
}
