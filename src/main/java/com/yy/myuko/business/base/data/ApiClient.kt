/*
 * Wraps Ktor requests made on the shared HttpClient so subclasses get Either<DomainError, T> back
 * instead of exceptions. safeCall runs the request block on Dispatchers.IO, logs any exception and
 * maps it through mapExceptionToDomainError. The safeCallWith* variants then decode the
 * ApiResponse envelope from a successful response, and decoding failures go through
 * mapAndLogThrowableToDomainError instead. Transport failures and decoding failures are therefore
 * logged and classified separately.
 */
package com.yy.myuko.business.base.data

import arrow.core.Either

import co.touchlab.kermit.Logger

import com.yy.myuko.api.response.ApiException
import com.yy.myuko.api.response.ApiResponse
import com.yy.myuko.api.secure.encryption.EncryptedTransportException
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.core.platform.thisLogger

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.statement.HttpResponse

import java.io.IOException
import java.nio.channels.UnresolvedAddressException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException

/**
 * 数据层 API 客户端基类：把 HTTP 调用与异常统一转换为 Either<DomainError, T>。
 */
abstract class ApiClient(val client: HttpClient) {

    val logger: Logger = thisLogger()

    /**
     * Every logging call in this class goes through this getter, which returns the same instance
     * as logger.
     */
    val _logger: Logger
        get() = logger

    /**
     * 将 Either 左值的 Throwable 记录错误日志后映射为 DomainError。
     */
    fun <T> mapAndLogThrowableToDomainError(
        either: Either<Throwable, T>,
        messageString: String
    ): Either<DomainError, T> {
        // Only a Left is logged; a Right passes through unchanged and the mapLeft below does
        // nothing to it.
        if (either is Either.Left) _logger.e(messageString, either.value)
        // This mapping is narrower than mapExceptionToDomainError: an IOException thrown while
        // reading the body becomes Unknown, not Network.NoConnection.
        return either.mapLeft { exception ->
            // Serialization 异常保留，其余异常统一映射为 Unknown
            if (exception is SerializationException) DomainError.Serialization
            else DomainError.Unknown(exception)
        }
    }

    /**
     * 将底层异常映射到领域错误。
     */
    fun mapExceptionToDomainError(e: Throwable): DomainError {
        // Branch order matters because when picks the first matching type: the timeout exceptions
        // are tested before the broad IOException branch, which catches the remaining I/O
        // failures. For example, a 404 ClientRequestException becomes Http(404, "Not Found", e).
        // An ApiException additionally carries its data payload into the error.
        return when (e) {
            is ApiException -> DomainError.Network.Http(e.code, e.message, e, e.data)
            is EncryptedTransportException -> DomainError.Security.Encryption(e)
            is ConnectTimeoutException -> DomainError.Network.NoConnection
            is HttpRequestTimeoutException -> DomainError.Network.Timeout
            is UnresolvedAddressException -> DomainError.Network.DNS
            is ClientRequestException -> DomainError.Network.Http(e.response.status.value, e.response.status.description, e)
            is RedirectResponseException -> DomainError.Network.Http(e.response.status.value, e.response.status.description, e)
            is SerializationException -> DomainError.Serialization
            is IOException -> DomainError.Network.NoConnection
            else -> DomainError.Unknown(e, e.message ?: "未知错误")
        }
    }

    /**
     * 在 IO 调度器上安全执行 HTTP 调用，异常记录日志后转换为 DomainError。
     */
    suspend fun safeCall(requestBlock: suspend HttpClient.(HttpClient) -> HttpResponse): Either<DomainError, HttpResponse> =
        Either.catch {
            // Either.catch turns ordinary exceptions thrown by the request into a Left, but
            // rethrows coroutine cancellation instead of reporting it as an error.
            withContext(Dispatchers.IO) {
                // The client is passed both as receiver and argument, so the block can call either
                // get(...) or it.get(...).
                requestBlock(client, client)
            }
        }
            .onLeft { _logger.e("safeCall: ${it.message}", it) }
            .mapLeft { mapExceptionToDomainError(it) }

    /**
     * [safeCall] 后读取信封的 data；data 为空或类型不符时转为 Left。
     */
    suspend inline fun <reified T> safeCallWithData(
        noinline requestBlock: suspend HttpClient.(HttpClient) -> HttpResponse
    ): Either<DomainError, T> = when (val response = safeCall(requestBlock)) {
        is Either.Right -> mapAndLogThrowableToDomainError(
            Either.catch { response.value.body<ApiResponse<T>>().data as T },
            "safeCallWithData",
        )
        is Either.Left -> response
    }

    /**
     * [safeCall] 后读取整个信封，供需要 msg 的调用方使用；data 可为空。
     */
    suspend inline fun <reified T> safeCallWithResponse(
        noinline requestBlock: suspend HttpClient.(HttpClient) -> HttpResponse
    ): Either<DomainError, ApiResponse<T>> = when (val response = safeCall(requestBlock)) {
        is Either.Right -> mapAndLogThrowableToDomainError(
            Either.catch { response.value.body<ApiResponse<T>>() },
            "safeCallWithResponse",
        )
        is Either.Left -> response
    }

    /**
     * [safeCallWithData] 的双类型参数形式：按 [T] 解码信封的 data，经 [transform]（默认原样）得到 [R]。
     * 只写一个类型参数或靠推断时，不需要默认参数的单类型参数形式优先。
     */
    suspend inline fun <reified T, reified R> safeCallWithData(
        noinline transform: (T) -> R = { it as R },
        noinline requestBlock: suspend HttpClient.(HttpClient) -> HttpResponse
    ): Either<DomainError, R> = when (val response = safeCall(requestBlock)) {
        is Either.Right -> mapAndLogThrowableToDomainError(
            Either.catch { transform(response.value.body<ApiResponse<T>>().data as T) },
            "safeCallWithData",
        )
        is Either.Left -> response
    }
}
