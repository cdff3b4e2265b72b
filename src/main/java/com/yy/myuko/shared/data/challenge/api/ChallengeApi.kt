/*
 * Requests a captcha of a given width and height from the client auth endpoint and verifies a
 * submitted captcha answer. Both methods follow one path: the POST runs inside the inherited
 * safeCall, a Left from it is returned unchanged, and a Right has its body read as an ApiResponse
 * whose data field is unwrapped. Failures while reading or casting that body are caught and passed
 * to the inherited mapAndLogThrowableToDomainError.
 */
package com.yy.myuko.shared.data.challenge.api

import arrow.core.Either
import com.yy.myuko.api.response.ApiResponse
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.challenge.model.GenerateCaptchaApiData
import com.yy.myuko.shared.data.challenge.model.GenerateCaptchaRequest
import com.yy.myuko.shared.data.challenge.model.VerifyCaptchaApiData
import com.yy.myuko.shared.data.challenge.model.VerifyCaptchaApiRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

class ChallengeApi(
    client: HttpClient
) : ApiClient(client) {

    suspend fun generateCaptcha(
        width: Int,
        height: Int
    ): Either<DomainError, GenerateCaptchaApiData> {
        val response = safeCall {
            post {
                method = HttpMethod.Post
                url("/api/v1/app/client/auth/generateCaptcha")
                contentType(ContentType.Application.Json)
                // Width and height travel in the JSON body, not in the query string.
                setBody(
                    GenerateCaptchaRequest(
                        width = width,
                        height = height
                    )
                )
            }
        }
        // Only a successful call reaches body parsing; a Left is already a DomainError and is
        // returned as it is.
        return when (response) {
            is Either.Right -> {
                // Reading the body may fail; such failures are mapped to a domain error
                val data = Either.catch {
                    // A null or differently typed data field makes this cast throw, so the failure
                    // stays inside Either.catch.
                    response.value.body<ApiResponse<GenerateCaptchaApiData>>().data as GenerateCaptchaApiData
                }
                mapAndLogThrowableToDomainError(data, "safeCallWithData")
            }
            is Either.Left -> response
        }
    }

    suspend fun verifyCaptcha(request: VerifyCaptchaApiRequest): Either<DomainError, VerifyCaptchaApiData> {
        val response = safeCall {
            post {
                method = HttpMethod.Post
                url("/api/v1/app/client/auth/verifyCaptcha")
                contentType(ContentType.Application.Json)
                // The caller's request object is serialized as the JSON body without changes.
                setBody(request)
            }
        }
        return when (response) {
            is Either.Right -> {
                // Reading the body may fail; such failures are mapped to a domain error
                val data = Either.catch {
                    response.value.body<ApiResponse<VerifyCaptchaApiData>>().data as VerifyCaptchaApiData
                }
                mapAndLogThrowableToDomainError(data, "safeCallWithData")
            }
            is Either.Left -> response
        }
    }
}
