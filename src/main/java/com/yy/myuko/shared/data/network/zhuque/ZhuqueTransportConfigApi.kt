/*
 * Fetches the Zhuque transport config by posting a JSON request that bypasses the Zhuque
 * transport, then unwraps the envelope's data, mapping call or decoding failures to a DomainError.
 */
package com.yy.myuko.shared.data.network.zhuque

import arrow.core.Either
import com.yy.myuko.api.response.ApiResponse
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.contentType

class ZhuqueTransportConfigApi(
    client: HttpClient
) : ApiClient(client), ZhuqueTransportConfigSource {
    override suspend fun fetch(): Either<DomainError, ZhuqueTransportConfigApiData> {
        val result = safeCall {
            post("/api/v1/app/client/zhuque/config") {
                // Sets the attribute that makes the bypass policy send this request around the
                // Zhuque transport.
                bypassZhuqueTransport()
                contentType(ContentType.Application.Json)
            }
        }
        val response = when (result) {
            is Either.Right -> result.value
            is Either.Left -> return result
        }
        val data = Either.catch {
            // A null data field makes the cast throw, which Either.catch turns into a Left.
            response.body<ApiResponse<ZhuqueTransportConfigApiData>>().data as ZhuqueTransportConfigApiData
        }
        return mapAndLogThrowableToDomainError(data, "safeCallWithData")
    }
}
