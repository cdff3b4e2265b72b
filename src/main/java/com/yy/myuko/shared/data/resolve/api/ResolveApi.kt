/*
 * Wraps four POST endpoints for resolving video playback, one method per endpoint, and each turns
 * its parameters into a request model sent as a JSON body. Every call runs inside the inherited
 * safeCallWithData, so callers get an Either instead of handling exceptions. The methods share no
 * state beyond the HttpClient handed to the base class. Paths are relative, so the host comes from
 * how that client is configured. Only sign and exchange add a header.
 */
package com.yy.myuko.shared.data.resolve.api

import arrow.core.Either
import com.yy.myuko.business.base.data.ApiClient
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.resolve.model.ResolveEpisodesApiData
import com.yy.myuko.shared.data.resolve.model.ResolveEpisodesRequest
import com.yy.myuko.shared.data.resolve.model.ResolveExchangeApiData
import com.yy.myuko.shared.data.resolve.model.ResolveExchangeRequest
import com.yy.myuko.shared.data.resolve.model.ResolveQualitiesApiData
import com.yy.myuko.shared.data.resolve.model.ResolveQualitiesRequest
import com.yy.myuko.shared.data.resolve.model.ResolveSignApiData
import com.yy.myuko.shared.data.resolve.model.ResolveSignRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.json.JsonElement

/**
 * 视频解析接口对接：
 * - POST /api/v1/app/client/resolve/episodes
 * - POST /api/v1/app/client/resolve/qualities
 * - POST /api/v1/app/client/resolve/sign
 * - POST /api/v1/app/client/resolve/exchange
 *
 * 响应信封为 [com.yy.myuko.api.response.ApiResponse]，返回其 data 部分；
 * 异常经 [ApiClient] 映射为 [DomainError]。
 */
class ResolveApi(client: HttpClient) : ApiClient(client) {

    /**
     * The type argument given to safeCallWithData must match the Right type of the declared
     * return, since it picks the model that the response data is decoded into.
     */
    suspend fun getEpisodes(
        videoId: String,
        code: String,
    ): Either<DomainError, ResolveEpisodesApiData> =
        safeCallWithData<ResolveEpisodesApiData> {
            post("/api/v1/app/client/resolve/episodes") {
                // Set before setBody so that content negotiation serializes the request model as
                // JSON; without a JSON content type the data-class body has no matching converter.
                contentType(ContentType.Application.Json)
                setBody(ResolveEpisodesRequest(videoId = videoId, code = code))
            }
        }

    /**
     * Unlike exchange, caps is non-null here, so every qualities request includes a caps value.
     */
    suspend fun getQualities(
        videoId: String,
        code: String,
        episodeNum: Int,
        caps: List<String>,
    ): Either<DomainError, ResolveQualitiesApiData> =
        safeCallWithData<ResolveQualitiesApiData> {
            post("/api/v1/app/client/resolve/qualities") {
                contentType(ContentType.Application.Json)
                setBody(
                    ResolveQualitiesRequest(
                        videoId = videoId,
                        code = code,
                        episodeNum = episodeNum,
                        caps = caps,
                    ),
                )
            }
        }

    /**
     * @param adSignature 广告凭证签名，可为 null；非 null 时通过 X-Ad-Signature 请求 Header 透传。
     */
    @Suppress("LongParameterList")
    suspend fun sign(
        videoId: String,
        code: String,
        episodeNum: Int,
        action: String,
        params: JsonElement,
        adSignature: String?,
        adToken: String,
    ): Either<DomainError, ResolveSignApiData> =
        safeCallWithData<ResolveSignApiData> {
            post("/api/v1/app/client/resolve/sign") {
                contentType(ContentType.Application.Json)
                // A null adSignature means the request has no X-Ad-Signature header at all, not an
                // empty one, while adToken is always sent in the body.
                if (adSignature != null) {
                    header("X-Ad-Signature", adSignature)
                }
                // params is a raw JsonElement, so it is embedded unchanged and nothing here checks
                // its shape against action.
                setBody(
                    ResolveSignRequest(
                        videoId = videoId,
                        code = code,
                        episodeNum = episodeNum,
                        action = action,
                        params = params,
                        adToken = adToken,
                    ),
                )
            }
        }

    /**
     * @param adSignature 同 [sign]。
     */
    @Suppress("LongParameterList")
    suspend fun exchange(
        videoId: String,
        code: String,
        episodeNum: Int,
        quality: String,
        exchangeToken: String,
        adSignature: String?,
        adToken: String,
        caps: List<String>?,
    ): Either<DomainError, ResolveExchangeApiData> =
        safeCallWithData<ResolveExchangeApiData> {
            // Mirrors sign, but sends quality and exchangeToken in place of action and params, and
            // caps may be null.
            post("/api/v1/app/client/resolve/exchange") {
                contentType(ContentType.Application.Json)
                // Same rule as in sign: the header is added only for a non-null signature.
                if (adSignature != null) {
                    header("X-Ad-Signature", adSignature)
                }
                // Because caps is nullable, whether a null is written as JSON null or left out
                // depends on the serializer's explicitNulls setting, not on this code.
                setBody(
                    ResolveExchangeRequest(
                        videoId = videoId,
                        code = code,
                        episodeNum = episodeNum,
                        quality = quality,
                        exchangeToken = exchangeToken,
                        adToken = adToken,
                        caps = caps,
                    ),
                )
            }
        }

}
