/*
 * Summarises caching task counts into flags and Chinese display strings, recomputed on each read
 * from the counts; totalProgress is carried but feeds none of them.
 */
package com.yy.myuko.shared.presentation.screen.download

import androidx.compose.runtime.Stable

@Stable
data class CachingSummaryUi(
    val activeCount: Int,
    val waitingCount: Int,
    val totalProgress: Float,
    val failedCount: Int = 0,
) {
    val hasCachingTasks: Boolean get() = activeCount + waitingCount + failedCount > 0
    val isFailureOnly: Boolean get() = failedCount > 0 && activeCount == 0 && waitingCount == 0
    val taskCount: Int get() = activeCount + waitingCount + failedCount

    val statusText: String
        get() = when {
            activeCount > 0 -> "下载中"
            waitingCount > 0 -> "等待中"
            failedCount > 0 -> "下载失败"
            else -> ""
        }

    /**
     * Only non-zero counts contribute, joined by a full-width comma; when all three are zero the
     * list is empty and the no-task text is used.
     */
    val summaryText: String
        get() = buildList {
            if (activeCount > 0) add("${activeCount}个下载中")
            if (waitingCount > 0) add("${waitingCount}个等待中")
            if (failedCount > 0) add("${failedCount}个失败")
        }.joinToString("，").ifEmpty { "无正在缓存的任务" }
}
