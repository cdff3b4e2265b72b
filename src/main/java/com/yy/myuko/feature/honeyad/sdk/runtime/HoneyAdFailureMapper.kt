/*
 * Turns a throwable into a failure event. Its type picks the error code, and the factory receives
 * the code, the message and the request id. A fixed text replaces a null message.
 */
package com.yy.myuko.feature.honeyad.sdk.runtime

import com.yy.myuko.feature.honeyad.sdk.gateway.HoneyAdBridgeUnavailableException

private fun Throwable.toHoneyAdErrorCode(): String {
    return when (this) {
        is HoneyAdBridgeUnavailableException -> "BRIDGE_UNAVAILABLE"
        is HoneyAdSessionDestroyedException -> "SESSION_DESTROYED"
        else -> "CALL_FAILED"
    }
}

/**
 * 把底层异常收敛为 SDK 对外统一的失败事件。
 */
internal fun <Event> Throwable.toHoneyAdFailureEvent(
    requestId: String?,
    factory: (String, String, String?) -> Event,
): Event = factory(toHoneyAdErrorCode(), message ?: "HoneyAd 调用失败", requestId)
