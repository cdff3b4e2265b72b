package com.yy.myuko.api.response

import kotlinx.serialization.Serializable

/**
 * 所有接口共用的 JSON 信封 `{"code","msg","data"}`。
 *
 * [code] 等于 [SUCCESS_CODE] 表示成功；其余为业务错误码（与 HTTP 状态同族，如 4011..4019 鉴权、
 * 4020 播放会话过期、4031/4032 需广告或会员），由 [installApiValidator] 转成 [ApiException]。
 */
@Serializable
data class ApiResponse<T>(
    val code: Int,
    val msg: String = "",
    val data: T? = null,
) {
    companion object {
        const val SUCCESS_CODE: Int = 200
    }
}
