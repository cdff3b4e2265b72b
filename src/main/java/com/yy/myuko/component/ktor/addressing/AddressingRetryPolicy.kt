/*
 * Chooses endpoints and resends a request to other hosts when it fails. classifySend turns one
 * send into a SendOutcome. isGatewayFailure marks 502–504 responses as retryable. selectEndpoint
 * picks from the lowest priority band, weighted by weight. routeWithRetry combines these, keeping
 * a shrinking list of surviving endpoints and a set of already reported ones across its attempts.
 */
package com.yy.myuko.component.ktor.addressing

import com.yy.myuko.feature.addressing.model.Endpoint

import io.ktor.client.plugins.SendCountExceedException

import java.io.IOException

import kotlin.random.Random

/** Addressing 仅启用 HTTP(s) 主机。 */
internal val SUPPORTED_PROTOCOLS: Set<String> = setOf("https", "http")

/**
 * 哪些 HTTP 状态码视为“网关失败”，触发重试并上报/移除该端点。
 *   - 502 Bad Gateway
 *   - 503 Service Unavailable
 *   - 504 Gateway Timeout
 *
 * 不包含 500 与 4xx。
 */
private val GATEWAY_FAILURE_STATUS: Set<Int> = setOf(502, 503, 504)

/** 判定一次响应是否为网关失败（需重试）。 */
internal fun isGatewayFailure(status: Int): Boolean = status in GATEWAY_FAILURE_STATUS

/**
 * 把一次发送的结果分类成 [SendOutcome]：
 *   - 正常返回 → [SendOutcome.Response]，状态码由 [statusCodeOf] 取得；
 *   - [SendCountExceedException] → [SendOutcome.BudgetExhausted]；
 *   - [IOException] → [SendOutcome.NetworkError]。
 */
suspend inline fun <R> classifySend(
    statusCodeOf: (R) -> Int,
    send: suspend () -> R
): SendOutcome<R> = try {
    // Only SendCountExceedException and IOException become outcomes; any other exception,
    // cancellation included, propagates to the caller unchanged.
    val r = send()
    SendOutcome.Response(r, statusCodeOf(r))
} catch (e: SendCountExceedException) {
    SendOutcome.BudgetExhausted(e)
} catch (e: IOException) {
    SendOutcome.NetworkError(e)
}

/**
 * 端点选择：只取支持的协议，在最小 priority 层内按 weight 加权随机；
 * 该层没有正权重端点时取该层第一个。
 */
internal fun selectEndpoint(endpoints: List<Endpoint>): Endpoint? {
    if (endpoints.isEmpty()) return null
    val supported = endpoints.filter { it.protocol in SUPPORTED_PROTOCOLS }
    if (supported.isEmpty()) return null
    // 最小优先级
    val minPriority = supported.minOf { it.priority }
    val candidates = supported.filter { it.priority == minPriority && it.weight > 0 }
    // When every endpoint in the lowest band has zero or negative weight, the first of that band
    // is still returned rather than null.
    if (candidates.isEmpty()) return supported.firstOrNull { it.priority == minPriority }
    // weighted random within the same priority band
    val total = candidates.sumOf { it.weight }
    // Example: weights 1 and 3 give total 4; pick 0 returns the first (0-1 < 0), while picks 1 to
    // 3 pass it and return the second, so the odds are 1:3.
    var pick = Random.nextInt(total)
    for (ep in candidates) {
        pick -= ep.weight
        if (pick < 0) return ep
    }
    error("Unreachable: weighted random failed for $candidates")
}

/**
 * 顺序「请求 + 换主机重试」，最多尝试 [maxAttempts] 次：
 *   - 每轮在仍存活的候选中 [selectEndpoint]；存活候选为空时回退到整个 [snapshot]。
 *   - [SendOutcome.Response] 且非网关失败 → 直接返回 call。
 *   - [SendOutcome.Response] 且网关失败 → 记下该响应，上报并移除该 endpoint，进入下一轮。
 *   - [SendOutcome.NetworkError] → 记下 cause，上报并移除该 endpoint，进入下一轮。
 *   - [SendOutcome.BudgetExhausted] → 立即停止重试。
 *   - 结束后若有过响应则返回最后一次响应的 call，否则抛出最后记下的异常。
 *
 * @param onReport 每个失败 endpoint 只上报一次。
 */
suspend fun <R> routeWithRetry(
    snapshot: List<Endpoint>,
    maxAttempts: Int,
    onReport: (Endpoint) -> Unit,
    send: suspend (Endpoint) -> SendOutcome<R>
): R {
    require(maxAttempts >= 1) { "maxAttempts 必须 >= 1，实际为 $maxAttempts" }
    require(snapshot.isNotEmpty()) { "snapshot 不能为空" }
    // Removals go to this copy, so snapshot stays intact as the fallback pool.
    val surviving = snapshot.toMutableList()
    val reportedEndpoints = HashSet<Endpoint>()

    // 同一 endpoint 只上报一次
    fun report(endpoint: Endpoint) {
        if (reportedEndpoints.add(endpoint)) onReport(endpoint)
    }

    var lastNetworkFailure: Throwable? = null
    var lastResponse: SendOutcome.Response<R>? = null
    for (attempt in 0 until maxAttempts) {
        // After every endpoint has failed, the whole snapshot is reused so remaining attempts
        // still send; a host chosen again is not reported twice.
        val pool = if (surviving.isEmpty()) snapshot else surviving
        // A null here means no endpoint has a supported protocol; the attempt is used up without
        // sending.
        val selected = selectEndpoint(pool) ?: continue
        when (val outcome = send(selected)) {
            is SendOutcome.Response -> {
                if (!isGatewayFailure(outcome.statusCode)) return outcome.call
                lastResponse = outcome
                report(selected)
                surviving.remove(selected)
            }
            is SendOutcome.NetworkError -> {
                lastNetworkFailure = outcome.cause
                report(selected)
                surviving.remove(selected)
            }
            is SendOutcome.BudgetExhausted -> {
                // An earlier network error stays the cause to throw; the budget exception is kept
                // only when nothing else failed.
                if (lastNetworkFailure == null) lastNetworkFailure = outcome.cause
                break
            }
        }
    }
    // A recorded gateway-failure response takes precedence over any exception, so the caller gets
    // the last 502–504 call.
    lastResponse?.let { return it.call }
    // The fallback exception is reached only when every attempt was skipped for lack of a
    // selectable endpoint.
    throw lastNetworkFailure ?: IllegalStateException("寻址重试未产生任何响应")
}
