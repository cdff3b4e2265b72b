/*
 * Posts a JSON request holding a platform code and the user type, then unwraps the `ApiResponse`
 * envelope into `SplashApiData`. A failed call from `safeCall` is returned early as its `Left`.
 * Otherwise the body is decoded inside `Either.catch` and passed to
 * `mapAndLogThrowableToDomainError`.
 */
package com.yy.myuko.shared.data.splash.api

import arrow.core.Either
import com.yy.myuko.api.response.ApiResponse
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.core.platform.Platform
import com.yy.myuko.core.platform.currentPlatform
import com.yy.myuko.shared.data.splash.model.SplashApiData
import com.yy.myuko.shared.data.splash.model.SplashApiRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class SplashApi(
    client: HttpClient
) : ApiClient(client) {

    /**
     * All three limits share one five-second value, so a stalled connect, read or whole request
     * each fails within 5,000 ms.
     */
    private fun applyTimeout(builder: HttpRequestBuilder) {
        builder.timeout {
            val timeoutMillis = 5_000L
            socketTimeoutMillis = timeoutMillis
            connectTimeoutMillis = timeoutMillis
            requestTimeoutMillis = timeoutMillis
        }
    }

    suspend fun fetchSplashInfo(userType: String): Either<DomainError, SplashApiData> {
        // A `Left` from `safeCall` is returned unchanged, skipping body decoding.
        val response = when (val result = safeCall {
            post("/api/v1/app/client/splash/active") {
                applyTimeout(this)
                contentType(ContentType.Application.Json)
                setBody(SplashApiRequest(platformApiString, userType))
            }
        }) {
            is Either.Right -> result.value
            is Either.Left -> return result
        }
        // Unwrap the response body; any failure is mapped to a domain error
        val either = Either.catch {
            // A null `data` field makes this cast throw, which `Either.catch` turns into a `Left`.
            response.body<ApiResponse<SplashApiData>>().data as SplashApiData
        }
        return mapAndLogThrowableToDomainError(either, "safeCallWithData")
    }

    companion object {
        /**
         * Computed once when the companion initialises and reused for every request.
         */
        private val platformApiString: String = when (currentPlatform()) {
            is Platform.Android -> "2"
        }
    }
}
