package com.yy.myuko.feature.honeyad.sdk.runtime

import java.util.UUID

/**
 * Android 端使用 UUID 生成请求 ID。
 */
internal fun generateHoneyAdRequestId(): String = UUID.randomUUID().toString()
