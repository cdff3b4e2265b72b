package com.yy.myuko.component.ktor.addressing

/**
 * 一次发送的结果。
 */
sealed interface SendOutcome<out R> {
    /** 收到了 HTTP 响应，带有调用结果与状态码。 */
    data class Response<R>(val call: R, val statusCode: Int) : SendOutcome<R>

    /** 连接/IO 之类的网络异常。 */
    data class NetworkError(val cause: Throwable) : SendOutcome<Nothing>

    /** 命中发送次数上限。 */
    data class BudgetExhausted(val cause: Throwable) : SendOutcome<Nothing>
}
