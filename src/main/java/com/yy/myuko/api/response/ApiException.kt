package com.yy.myuko.api.response

import io.ktor.http.HttpStatusCode
import kotlinx.serialization.json.JsonElement

/**
 * 非成功信封对应的异常，由 [installApiValidator] 在响应校验时抛出，
 * 经全局拦截器交给各 [com.yy.myuko.api.interceptor.ApiExceptionHandler]，
 * 最终由 `ApiClient.safeCall` 映射为 `DomainError.Network.Http(code, message, cause, data)`。
 */
sealed class ApiException(
    val code: Int,
    override val message: String,
    val data: JsonElement? = null,
) : Exception(message) {

    /** 普通业务错误：信封 code 非成功。 */
    class BusinessError(
        code: Int,
        message: String,
        data: JsonElement? = null,
    ) : ApiException(code, message, data)

    /** 未登录或凭证无效（信封 code 为 401，或 401 响应不是信封）。 */
    class Unauthorized(
        message: String,
    ) : ApiException(HttpStatusCode.Unauthorized.value, message)

    /** 需要人机验证：错误信封的 data 带 challengeId/challengeType，验证通过后带 `X-Challenge-Token` 重试。 */
    class ChallengeRequired(
        val challengeId: String,
        val challengeType: String,
        code: Int,
        message: String,
        data: JsonElement? = null,
    ) : ApiException(code, message, data)
}
