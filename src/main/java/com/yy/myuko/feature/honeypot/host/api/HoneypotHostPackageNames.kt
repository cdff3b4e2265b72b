package com.yy.myuko.feature.honeypot.host.api

import android.content.Context
import com.yy.myuko.feature.honeypot.host.internal.resolveHoneypotHostPackageNameCandidates

/**
 * 返回当前宿主环境下可用的蜜罐包名候选列表。
 */
fun honeypotHostPackageNameCandidates(context: Context): List<String> =
    resolveHoneypotHostPackageNameCandidates(context)
