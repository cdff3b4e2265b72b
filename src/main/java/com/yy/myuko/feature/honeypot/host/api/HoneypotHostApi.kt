package com.yy.myuko.feature.honeypot.host.api

import android.content.Context
import com.yy.myuko.feature.honeypot.host.internal.HoneypotHostPlatform
import com.yy.myuko.feature.honeypot.host.internal.defaultHoneypotHostPlatform

/**
 * 创建默认的 Honeypot Host API。
 *
 * authority 可显式传入；传 null 或空白时使用默认的 provider authority 列表。
 */
fun HoneypotHostApi(
    context: Context,
    authority: String? = null,
): HoneypotHostApi = HoneypotHostApi(
    platform = defaultHoneypotHostPlatform(context, authority),
)

/** Honeypot host queries: the environment this process runs in and whether a host provider answers. */
class HoneypotHostApi internal constructor(
    private val platform: HoneypotHostPlatform,
) {
    fun detectEnvironment(): HoneypotEnvironmentStatus = platform.detectEnvironment()

    fun isHostConnected(): Boolean = platform.isHostConnected()
}
