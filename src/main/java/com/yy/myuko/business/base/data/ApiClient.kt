package com.yy.myuko.business.base.data

import arrow.core.Either

import co.touchlab.kermit.Logger

import com.yy.myuko.api.response.ApiException
import com.yy.myuko.api.secure.encryption.EncryptedTransportException
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.core.platform.thisLogger

import io.ktor.client.HttpClient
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
abstract class ApiClient(val httpClient: HttpClient) {

    val logger: Logger = thisLogger()

    val _logger: Logger
        get() = logger

    /**
     * 将 Either 左值的 Throwable 记录错误日志后映射为 DomainError。
     */
    fun <T> Either<Throwable, T>.mapAndLogThrowableToDomainError(
        messageString: String
    ): Either<DomainError, T> {
        // Logs only on Left, where value is the Throwable itself.
        if (isLeft()) _logger.e(messageString, value)
        // Unlike mapExceptionToDomainError, network failures are not classified here; everything
        // except serialization becomes Unknown.
        return mapLeft { exception ->
            // Serialization 异常保留，其余异常统一映射为 Unknown
            if (exception is SerializationException) DomainError.Serialization
            else DomainError.Unknown(exception)
        }
    }

    /**
     * 将底层异常映射到领域错误。
     */
    fun mapExceptionToDomainError(e: Throwable): DomainError {
        // The first matching branch wins, so the broad IOException and else branches must stay
        // after the more specific types.
        return when (e) {
            is ApiException -> DomainError.Network.Http(e.code, e.message, e, e.data)
            is EncryptedTransportException -> DomainError.Security.Encryption(e)
            is ConnectTimeoutException -> DomainError.Network.NoConnection(e)
            is HttpRequestTimeoutException -> DomainError.Network.Timeout(e)
            is UnresolvedAddressException -> DomainError.Network.DNS(e)
            is ClientRequestException -> DomainError.Network.Http(e.response.status.value, e.response.status.description, e)
            is RedirectResponseException -> DomainError.Network.Http(e.response.status.value, e.response.status.description, e)
            is SerializationException -> DomainError.Serialization
            is IOException -> DomainError.Network.NoConnection(e)
            else -> DomainError.Unknown(e, e.message ?: "未知错误")
        }
    }

    /**
     * 在 IO 调度器上安全执行 HTTP 调用，异常记录日志后转换为 DomainError。
     */
    suspend fun safeCall(requestBlock: suspend (HttpClient) -> HttpResponse): Either<DomainError, HttpResponse> =
        Either.catch {
            // Either.catch captures only non-fatal throwables, so cancellation still propagates.
            // The raw exception is logged before it is mapped to a DomainError.
            withContext(Dispatchers.IO) {
                requestBlock(httpClient)
            }
        }
            .onLeft { _logger.e("safeCall: ${it.message}", it) }
            .mapLeft { mapExceptionToDomainError(it) }
}
