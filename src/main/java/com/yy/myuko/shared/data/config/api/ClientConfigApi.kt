/*
 * Sends client configuration requests to the server as JSON POSTs and returns typed results as
 * Either values. Each method runs its request through the inherited safeCall and returns any Left
 * unchanged. Otherwise it decodes the ApiResponse envelope and casts its data field. Decoding or
 * cast errors are caught and converted by mapAndLogThrowableToDomainError.
 */
package com.yy.myuko.shared.data.config.api

import arrow.core.Either
import com.yy.myuko.api.response.ApiResponse
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.config.model.ClientConfigBatchSetApiData
import com.yy.myuko.shared.data.config.model.ClientConfigBatchSetRequest
import com.yy.myuko.shared.data.config.model.ClientConfigResolveApiData
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

internal class ClientConfigApi(client: HttpClient) : ApiClient(client) {

    suspend fun batchSet(request: ClientConfigBatchSetRequest): Either<DomainError, ClientConfigBatchSetApiData> {
        // A Left from safeCall returns early, so body decoding is only attempted on a successful
        // call.
        val response = when (val result = safeCall {
            post {
                method = HttpMethod.Post
                url("/api/v1/app/client/config/batchSet")
                contentType(ContentType.Application.Json)
                setBody(request)
            }
        }) {
            is Either.Right -> result.value
            is Either.Left -> return result
        }
        // Body decoding failures are captured and mapped to a domain error
        val either = Either.catch {
            // A null or mismatched data field makes the cast throw, which Either.catch turns into
            // a Left.
            response.body<ApiResponse<ClientConfigBatchSetApiData>>().data as ClientConfigBatchSetApiData
        }
        return mapAndLogThrowableToDomainError(either, "safeCallWithData")
    }

    suspend fun resolve(): Either<DomainError, ClientConfigResolveApiData> {
        val response = when (val result = safeCall {
            post {
                method = HttpMethod.Post
                // No body is set here; only the JSON content type accompanies the request.
                url("/api/v1/app/client/config/resolve")
                contentType(ContentType.Application.Json)
            }
        }) {
            is Either.Right -> result.value
            is Either.Left -> return result
        }
        val either = Either.catch {
            response.body<ApiResponse<ClientConfigResolveApiData>>().data as ClientConfigResolveApiData
        }
        return mapAndLogThrowableToDomainError(either, "safeCallWithData")
    }
}
