package com.yy.myuko.feature.honeypot.host.api

import android.content.Context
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
