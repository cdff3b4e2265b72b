/*
 * Decides whether the process runs in the honeypot environment. The process-type resolver answers
 * first, and the container-path check decides only when the resolver throws or returns null.
 * Either boolean maps true to Honeypot and false to Regular. A path check that throws yields
 * DetectionFailed with the error's message, or a fallback when the message is null or blank. Both
 * checks are lambdas, and the Context constructor supplies the Android ones.
 */
package com.yy.myuko.feature.honeypot.host.internal

import android.content.Context
import com.yy.myuko.feature.honeypot.host.api.HoneypotEnvironmentStatus

internal class AndroidHoneypotEnvironmentDetector(
    private val virtualAppProcessResolver: () -> Boolean?,
    private val virtualContainerPathDetector: () -> Boolean,
) : HoneypotEnvironmentDetector {
    constructor(context: Context) : this(
        virtualAppProcessResolver = { resolveVirtualAppProcess(context) },
        virtualContainerPathDetector = { hasVirtualContainerPath(context) },
    )

    override fun detectEnvironment(): HoneypotEnvironmentStatus {
        // A thrown resolver error is logged at debug level and treated like null. Any non-null
        // answer, false included, returns at once from detectEnvironment.
        runCatching { virtualAppProcessResolver() }
            .onFailure { error ->
                honeypotEnvironmentLogger.d(error) { "VirtualCore 进程类型读取失败，尝试通过虚拟路径判断" }
            }
            .getOrNull()
            ?.let { isInHoneypotEnvironment ->
                return isInHoneypotEnvironment.toEnvironmentStatus()
            }

        // 进程类型无法确定时，退回到虚拟容器路径判断
        return runCatching { virtualContainerPathDetector() }
            .fold(
                onSuccess = { it.toEnvironmentStatus() },
                onFailure = { error ->
                    honeypotEnvironmentLogger.w(error) { "蜜罐虚拟容器路径判断失败" }
                    HoneypotEnvironmentStatus.DetectionFailed(
                        reason = error.message?.takeIf { it.isNotBlank() } ?: "蜜罐虚拟容器路径不可读",
                    )
                },
            )
    }

    private fun Boolean.toEnvironmentStatus(): HoneypotEnvironmentStatus = when (this) {
        true -> HoneypotEnvironmentStatus.Honeypot
        false -> HoneypotEnvironmentStatus.Regular
    }
}
