/*
 * Wraps three profile endpoints as suspend calls that return Either<DomainError, T>. Each method
 * posts JSON through safeCall and returns a Left from it unchanged. It then reads or skips the
 * body inside Either.catch and passes the outcome to mapAndLogThrowableToDomainError. The methods
 * share only the HttpClient given to ApiClient and need no call order.
 */
package com.yy.myuko.shared.data.profile.api

import arrow.core.Either
import com.yy.myuko.api.response.ApiResponse
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.profile.model.DefaultAvatarsApiData
import com.yy.myuko.shared.data.profile.model.DefaultAvatarsRequestBody
import com.yy.myuko.shared.data.profile.model.UpdateProfileRequestBody
import com.yy.myuko.shared.data.profile.model.UserInfoApiData
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class ProfileApi(client: HttpClient) : ApiClient(client) {

    /**
     * Sends pageIndex and pageSize unchanged in the request body and returns the data field of the
     * response envelope.
     */
    suspend fun getDefaultAvatars(
        pageIndex: Long,
        pageSize: Long
    ): Either<DomainError, DefaultAvatarsApiData> {
        // A Left from safeCall is returned at once, so the body is read only after the request
        // itself succeeded.
        val response = when (
            val result = safeCall {
                post("/api/v1/app/client/auth/defaultAvatars") {
                    contentType(ContentType.Application.Json)
                    setBody(DefaultAvatarsRequestBody(pageIndex, pageSize))
                }
            }
        ) {
            is Either.Right -> result.value
            is Either.Left -> return result
        }
        // Unwrap the response envelope; failures while reading it become a Left
        val data = Either.catch {
            // If the envelope's data is null, the cast to a non-null type throws, and Either.catch
            // turns that into a Left.
            response.body<ApiResponse<DefaultAvatarsApiData>>().data as DefaultAvatarsApiData
        }
        return mapAndLogThrowableToDomainError(data, "safeCallWithData")
    }

    suspend fun getUserInfo(): Either<DomainError, UserInfoApiData> {
        val response = when (
            val result = safeCall {
                post("/api/v1/app/client/auth/userInfo") {
                    contentType(ContentType.Application.Json)
                    // The endpoint takes no parameters, so an empty map is sent as the JSON body.
                    setBody(emptyMap<String, String>())
                }
            }
        ) {
            is Either.Right -> result.value
            is Either.Left -> return result
        }
        // Unwrap the response envelope; failures while reading it become a Left
        val data = Either.catch {
            response.body<ApiResponse<UserInfoApiData>>().data as UserInfoApiData
        }
        return mapAndLogThrowableToDomainError(data, "safeCallWithData")
    }

    suspend fun updateProfile(body: UpdateProfileRequestBody?): Either<DomainError, Unit> {
        when (
            val result = safeCall {
                post("/api/v1/app/client/auth/updateProfile") {
                    contentType(ContentType.Application.Json)
                    setBody(body)
                }
            }
        ) {
            is Either.Right -> Unit
            is Either.Left -> return result
        }
        // The response body is not read for this call
        val data = Either.catch { Unit }
        // Either.catch around Unit cannot throw, so this always passes a Right; a failure can only
        // come from safeCall above.
        return mapAndLogThrowableToDomainError(data, "safeCallWithData")
    }
}
