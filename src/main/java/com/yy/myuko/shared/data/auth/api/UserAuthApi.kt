/*
 * Wraps the client authentication endpoints as suspend functions that return Either<DomainError,
 * T> instead of throwing. Most methods follow the same path: safeCall sends the request, a Left
 * from it is returned unchanged, and a Right response has its body decoded as an ApiResponse
 * envelope whose data field is cast to the expected type. Any throwable from decoding or casting
 * is caught by Either.catch and handed to mapAndLogThrowableToDomainError, with the fixed label
 * "safeCallWithData". The class keeps no state of its own beyond the injected client, so calls are
 * independent and need no particular order.
 */
package com.yy.myuko.shared.data.auth.api

import arrow.core.Either

import com.yy.myuko.api.response.ApiResponse
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.auth.model.BindingEmailRequest
import com.yy.myuko.shared.data.auth.model.EncryptKeyApiData
import com.yy.myuko.shared.data.auth.model.LegacyTokenExchangeApiRequest
import com.yy.myuko.shared.data.auth.model.ListEmailData
import com.yy.myuko.shared.data.auth.model.LoginApiData
import com.yy.myuko.shared.data.auth.model.LoginApiRequest
import com.yy.myuko.shared.data.auth.model.PasswordPolicyApiData
import com.yy.myuko.shared.data.auth.model.RefreshTokenApiData
import com.yy.myuko.shared.data.auth.model.RefreshTokenApiRequest
import com.yy.myuko.shared.data.auth.model.RegisterApiData
import com.yy.myuko.shared.data.auth.model.RegisterApiRequest
import com.yy.myuko.shared.data.auth.model.ResetPasswordApiData
import com.yy.myuko.shared.data.auth.model.ResetPasswordApiRequest
import com.yy.myuko.shared.data.auth.model.SendVerifyCodeApiData
import com.yy.myuko.shared.data.auth.model.SendVerifyCodeApiRequest
import com.yy.myuko.shared.data.auth.model.UserStatusApiData
import com.yy.myuko.shared.data.reset.model.ResetPasswordRequest

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

import org.koin.core.component.KoinComponent

/**
 * The HttpClient goes straight to the ApiClient base, which supplies safeCall and
 * mapAndLogThrowableToDomainError. Endpoint paths are relative, so they are resolved by however
 * that client is configured.
 */
class UserAuthApi(
    client: HttpClient,
) : ApiClient(client),
    KoinComponent {

    /**
     * A GET with no request body, decoded through the shared envelope pattern.
     */
    suspend fun getPasswordPolicy(): Either<DomainError, PasswordPolicyApiData> {
        val url = "/api/v1/app/client/auth/passwordPolicy"
        // In the Left branch, result is an Either.Left<DomainError>. It already fits the declared
        // return type, so it can be returned without rewrapping.
        return when (val result = safeCall { get(url) }) {
            is Either.Left -> result
            is Either.Right -> mapAndLogThrowableToDomainError(
                Either.catch {
                    // body throws if the JSON cannot be decoded. The cast throws if data is null,
                    // for example an envelope like {"data": null}. Either.catch turns either
                    // throwable into a Left, so the method returns it instead of throwing.
                    result.value.call.body<ApiResponse<PasswordPolicyApiData>>().data as PasswordPolicyApiData
                },
                "safeCallWithData",
            )
        }
    }

    /**
     * Posts the request as JSON and decodes a LoginApiData from the envelope's data field.
     */
    suspend fun login(request: LoginApiRequest): Either<DomainError, LoginApiData> {
        val url = "/api/v1/app/client/auth/login"
        return when (
            val result = safeCall {
                post(url) {
                    // Declaring JSON tells the client's content negotiation how to serialize the
                    // request object passed to setBody.
                    contentType(ContentType.Application.Json)
                    setBody(request)
                }
            }
        ) {
            is Either.Left -> result
            is Either.Right -> mapAndLogThrowableToDomainError(
                Either.catch {
                    result.value.call.body<ApiResponse<LoginApiData>>().data as LoginApiData
                },
                "safeCallWithData",
            )
        }
    }

    /**
     * The same JSON POST pattern as login, but the envelope's data is cast to RegisterApiData.
     */
    suspend fun register(request: RegisterApiRequest): Either<DomainError, RegisterApiData> {
        val url = "/api/v1/app/client/auth/register"
        return when (
            val result = safeCall {
                post(url) {
                    contentType(ContentType.Application.Json)
                    setBody(request)
                }
            }
        ) {
            is Either.Left -> result
            is Either.Right -> mapAndLogThrowableToDomainError(
                Either.catch {
                    result.value.call.body<ApiResponse<RegisterApiData>>().data as RegisterApiData
                },
                "safeCallWithData",
            )
        }
    }

    /**
     * The same JSON POST pattern, returning the SendVerifyCodeApiData from the envelope.
     */
    suspend fun sendVerifyCode(request: SendVerifyCodeApiRequest): Either<DomainError, SendVerifyCodeApiData> {
        val url = "/api/v1/app/client/auth/sendVerifyCode"
        return when (
            val result = safeCall {
                post(url) {
                    contentType(ContentType.Application.Json)
                    setBody(request)
                }
            }
        ) {
            is Either.Left -> result
            is Either.Right -> mapAndLogThrowableToDomainError(
                Either.catch {
                    result.value.call.body<ApiResponse<SendVerifyCodeApiData>>().data as SendVerifyCodeApiData
                },
                "safeCallWithData",
            )
        }
    }

    /**
     * The same JSON POST pattern, taking a ResetPasswordApiRequest and returning
     * ResetPasswordApiData.
     */
    suspend fun resetPassword(request: ResetPasswordApiRequest): Either<DomainError, ResetPasswordApiData> {
        val url = "/api/v1/app/client/auth/resetPassword"
        return when (
            val result = safeCall {
                post(url) {
                    contentType(ContentType.Application.Json)
                    setBody(request)
                }
            }
        ) {
            is Either.Left -> result
            is Either.Right -> mapAndLogThrowableToDomainError(
                Either.catch {
                    result.value.call.body<ApiResponse<ResetPasswordApiData>>().data as ResetPasswordApiData
                },
                "safeCallWithData",
            )
        }
    }

    /**
     * A GET with no body, returning EncryptKeyApiData from the envelope.
     */
    suspend fun getEncryptKey(): Either<DomainError, EncryptKeyApiData> {
        val url = "/api/v1/app/client/auth/encryptKey"
        return when (val result = safeCall { get(url) }) {
            is Either.Left -> result
            is Either.Right -> mapAndLogThrowableToDomainError(
                Either.catch {
                    result.value.call.body<ApiResponse<EncryptKeyApiData>>().data as EncryptKeyApiData
                },
                "safeCallWithData",
            )
        }
    }

    /**
     * Returns the same LoginApiData shape as login, so callers can treat an exchanged legacy token
     * like a fresh login result.
     */
    suspend fun exchangeLegacyToken(request: LegacyTokenExchangeApiRequest): Either<DomainError, LoginApiData> {
        val url = "/api/v1/app/client/auth/exchangeLegacyToken"
        return when (
            val result = safeCall {
                post(url) {
                    contentType(ContentType.Application.Json)
                    setBody(request)
                }
            }
        ) {
            is Either.Left -> result
            is Either.Right -> mapAndLogThrowableToDomainError(
                Either.catch {
                    result.value.call.body<ApiResponse<LoginApiData>>().data as LoginApiData
                },
                "safeCallWithData",
            )
        }
    }

    /**
     * Unlike the other methods, this one returns the raw HttpResponse from safeCall and never
     * reads the body. Callers must inspect the status and the body themselves.
     */
    suspend fun bindingEmail(request: BindingEmailRequest): Either<DomainError, HttpResponse> {
        return safeCall {
            post("/api/v1/app/client/auth/bindingEmail") {
                contentType(ContentType.Application.Json)
                setBody(request)
            }
        }
    }

    /**
     * A GET with no body, returning the ListEmailData from the envelope.
     */
    suspend fun listEmailWhitelist(): Either<DomainError, ListEmailData> {
        val url = "/api/v1/app/client/auth/listEmailWhitelist"
        return when (val result = safeCall { get(url) }) {
            is Either.Left -> result
            is Either.Right -> mapAndLogThrowableToDomainError(
                Either.catch {
                    result.value.call.body<ApiResponse<ListEmailData>>().data as ListEmailData
                },
                "safeCallWithData",
            )
        }
    }

    /**
     * A GET with no body, with the path passed inline. The decoding works the same way as in the
     * other GET methods.
     */
    suspend fun getUserStatus(): Either<DomainError, UserStatusApiData> {
        return when (val result = safeCall { get("/api/v1/app/client/auth/userStatus") }) {
            is Either.Left -> result
            is Either.Right -> mapAndLogThrowableToDomainError(
                Either.catch {
                    result.value.call.body<ApiResponse<UserStatusApiData>>().data as UserStatusApiData
                },
                "safeCallWithData",
            )
        }
    }

    /**
     * Takes a ResetPasswordRequest from the reset model package rather than the
     * ResetPasswordApiRequest used by resetPassword. Both methods decode the result as
     * ResetPasswordApiData.
     */
    suspend fun changePassword(request: ResetPasswordRequest): Either<DomainError, ResetPasswordApiData> {
        val url = "/api/v1/app/client/auth/changePassword"
        return when (
            val result = safeCall {
                post(url) {
                    contentType(ContentType.Application.Json)
                    setBody(request)
                }
            }
        ) {
            is Either.Left -> result
            is Either.Right -> mapAndLogThrowableToDomainError(
                Either.catch {
                    result.value.call.body<ApiResponse<ResetPasswordApiData>>().data as ResetPasswordApiData
                },
                "safeCallWithData",
            )
        }
    }

    /**
     * The extra block runs on the request builder, so callers can add things like headers for this
     * one call. Everything else follows the shared envelope pattern.
     */
    suspend fun refreshToken(
        request: RefreshTokenApiRequest,
        block: HttpRequestBuilder.() -> Unit,
    ): Either<DomainError, RefreshTokenApiData> {
        val url = "/api/v1/app/client/auth/refreshToken"
        return when (
            val result = safeCall {
                post(url) {
                    contentType(ContentType.Application.Json)
                    setBody(request)
                    // block runs after the content type and body are set. Anything it sets for the
                    // same properties replaces those earlier values.
                    block()
                }
            }
        ) {
            is Either.Left -> result
            is Either.Right -> mapAndLogThrowableToDomainError(
                Either.catch {
                    result.value.call.body<ApiResponse<RefreshTokenApiData>>().data as RefreshTokenApiData
                },
                "safeCallWithData",
            )
        }
    }
}
