/*
 * Calls three search endpoints by JSON POST and returns each result as an Either of DomainError or
 * the decoded data. Every method follows the same path: the inherited safeCall sends the request,
 * a Left from it is returned unchanged, and the response body is then read as an ApiResponse
 * envelope whose data field is cast to the expected type. Either.catch wraps that read and cast,
 * and the result goes to the inherited mapAndLogThrowableToDomainError. The methods share only the
 * HttpClient passed to ApiClient and need no call order.
 */
package com.yy.myuko.shared.data.search.api

import arrow.core.Either

import com.yy.myuko.api.response.ApiResponse
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.search.model.SearchConfigApiData
import com.yy.myuko.shared.data.search.model.SearchSuggestRequest
import com.yy.myuko.shared.data.search.model.SearchVideosApiData
import com.yy.myuko.shared.data.search.model.SearchVideosRequest

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class SearchApi(client: HttpClient) : ApiClient(client) {

    /**
     * Sends an empty map as the body, so the endpoint gets an empty JSON object.
     */
    suspend fun getSearchConfig(): Either<DomainError, SearchConfigApiData> {
        // The when unwraps a successful response and exits early with the Left from safeCall as it
        // stands.
        val response = when (val result = safeCall {
            post("/api/v1/app/client/video/searchConfig") {
                contentType(ContentType.Application.Json)
                setBody(emptyMap<String, String>())
            }
        }) {
            is Either.Right -> result.value
            is Either.Left -> return result
        }
        // Body decoding failures are turned into a Left before mapping to a domain error
        val data = Either.catch {
            // A null data field makes the cast throw, and Either.catch turns that into a Left.
            response.call.body<ApiResponse<SearchConfigApiData>>().data as SearchConfigApiData
        }
        return mapAndLogThrowableToDomainError(data, "safeCallWithData")
    }

    suspend fun getSuggestions(keyword: String, pageSize: Int): Either<DomainError, SearchVideosApiData> {
        val response = when (val result = safeCall {
            post("/api/v1/app/client/video/searchSuggest") {
                contentType(ContentType.Application.Json)
                // The keyword and page size are sent together as one SearchSuggestRequest body.
                setBody(SearchSuggestRequest(keyword, pageSize))
            }
        }) {
            is Either.Right -> result.value
            is Either.Left -> return result
        }
        val data = Either.catch {
            response.call.body<ApiResponse<SearchVideosApiData>>().data as SearchVideosApiData
        }
        return mapAndLogThrowableToDomainError(data, "safeCallWithData")
    }

    suspend fun searchVideos(request: SearchVideosRequest): Either<DomainError, SearchVideosApiData> {
        val response = when (val result = safeCall {
            post("/api/v1/app/client/video/search") {
                contentType(ContentType.Application.Json)
                // The caller's request object is serialized as the body as it stands.
                setBody(request)
            }
        }) {
            is Either.Right -> result.value
            is Either.Left -> return result
        }
        val data = Either.catch {
            response.call.body<ApiResponse<SearchVideosApiData>>().data as SearchVideosApiData
        }
        // All three methods pass the same "safeCallWithData" label.
        return mapAndLogThrowableToDomainError(data, "safeCallWithData")
    }
}
