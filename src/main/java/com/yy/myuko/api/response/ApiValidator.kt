/*
 * Checks every response against the shared JSON envelope through Ktor's HttpResponseValidator.
 * installApiValidator registers validateEnvelope, which decodes JSON bodies as ApiResponse.
 * toApiException then turns a non-success code into an ApiException subtype.
 */
package com.yy.myuko.api.response

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * 信封校验所用的 [json]（与 ContentNegotiation 同一实例）。
 */
class ApiValidatorConfig(
    val json: Json,
)

/**
 * 安装信封校验：JSON 响应的 `code` 不等于 [ApiResponse.SUCCESS_CODE] 时抛出 [ApiException]；
 * 2xx 的 JSON 正文不是信封时抛出解析异常（`ApiClient` 映射为 `DomainError.Serialization`）。
 *
 * 非 JSON 响应（媒体、加密体）与非 2xx 的非信封正文原样放行，交给 Ktor 的默认校验；
 * 其中 401 视为 [ApiException.Unauthorized]。
 */
fun HttpClientConfig<*>.installApiValidator(config: ApiValidatorConfig) {
    HttpResponseValidator {
        validateResponse { response -> validateEnvelope(response, config.json) }
    }
}

internal suspend fun validateEnvelope(response: HttpResponse, json: Json) {
    val contentType = response.contentType()
    // Responses that are not JSON, or carry no content type, are not decoded; among them only a
    // 401 raises an exception, and every other status returns here.
    if (contentType == null || !contentType.match(ContentType.Application.Json)) {
        if (response.status == HttpStatusCode.Unauthorized) {
            throw ApiException.Unauthorized(response.status.description)
        }
        return
    }
    val envelope = try {
        // data is decoded as a raw JsonElement, so any data shape is accepted; a missing msg or
        // data falls back to the ApiResponse defaults.
        json.decodeFromString(ApiResponse.serializer(JsonElement.serializer()), response.bodyAsText())
    } catch (e: SerializationException) {
        // Example: a JSON-typed 500 whose body is not an envelope returns without throwing, while
        // a 2xx with the same body rethrows the SerializationException.
        when {
            response.status == HttpStatusCode.Unauthorized -> throw ApiException.Unauthorized(response.status.description)
            response.status.isSuccess() -> throw e
            else -> return
        }
    }
    // Only the envelope code is compared, so an HTTP error status carrying code 200 passes.
    if (envelope.code == ApiResponse.SUCCESS_CODE) return
    throw envelope.toApiException()
}

private fun ApiResponse<JsonElement>.toApiException(): ApiException {
    val fields = data as? JsonObject
    val challengeId = (fields?.get("challengeId") as? JsonPrimitive)?.contentOrNull
    return when {
        // A string challengeId inside a data object takes precedence over the code, so even code
        // 401 becomes ChallengeRequired; a missing challengeType becomes an empty string.
        challengeId != null -> ApiException.ChallengeRequired(
            challengeId = challengeId,
            challengeType = (fields?.get("challengeType") as? JsonPrimitive)?.contentOrNull.orEmpty(),
            code = code,
            message = msg,
            data = data,
        )
        code == HttpStatusCode.Unauthorized.value -> ApiException.Unauthorized(msg)
        else -> ApiException.BusinessError(code, msg, data)
    }
}
