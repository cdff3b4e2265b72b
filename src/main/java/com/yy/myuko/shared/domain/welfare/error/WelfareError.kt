/*
 * A closed set of welfare failures, each exposing a display message: two prefix a reason with
 * fixed text, and Generic forwards the wrapped GenericError's message.
 */
package com.yy.myuko.shared.domain.welfare.error

import com.yy.myuko.business.base.error.GenericError

sealed interface WelfareError {
    val message: String

    /** 任务进度未达标 */
    data class TaskProgressError(private val reason: String) : WelfareError {
        override val message = "任务进度不满足：$reason"
    }

    /** 网络请求失败 */
    data class NetworkFailed(private val reason: String) : WelfareError {
        override val message = "请求失败：$reason"
    }

    /** 透传通用业务错误 */
    data class Generic(val error: GenericError) : WelfareError {
        override val message = error.message
    }
}
