/*
 * Keeps two values in Settings across restarts: the latest patch lifecycle event, stored as JSON
 * under one key, and a startup-crash timestamp, stored as a long under another. Each class reads
 * and writes only its own key.
 */
package com.yy.myuko.business.hotplug.store

import com.russhwolf.settings.Settings
import com.yy.myuko.business.hotplug.model.PatchReportEventType
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * 最近一次补丁生命周期事件（任务、包、事件类型与回退深度）。
 */
@Serializable
data class PatchProgress(
    val taskId: String,
    val updatePackageId: String,
    val eventType: PatchReportEventType,
    val fallbackDepth: Int,
)

/**
 * 热更的本地记录：补丁进度，供下次启动补报加载结果。
 */
class HotplugStore(private val settings: Settings) {

    /**
     * Null both when nothing was saved and when the stored JSON no longer decodes, for example
     * after PatchProgress changes shape.
     */
    fun getPatchProgress(): PatchProgress? =
        settings.getStringOrNull(KEY_PROGRESS)?.let { runCatching { Json.decodeFromString<PatchProgress>(it) }.getOrNull() }

    fun savePatchProgress(progress: PatchProgress) {
        // Overwrites the previous record, so only the latest event is kept.
        settings.putString(KEY_PROGRESS, Json.encodeToString(PatchProgress.serializer(), progress))
    }

    private companion object {
        const val KEY_PROGRESS = "patch_progress"
    }
}

/**
 * 启动崩溃标记：启动窗口内发生崩溃的时间戳，补报后清除。
 */
class StartupCrashMarker(private val settings: Settings) {

    /**
     * Null until mark is called, and null again after clear.
     */
    fun read(): Long? = settings.getLongOrNull(KEY_TRIGGERED_AT)

    fun mark(triggeredAt: Long) {
        settings.putLong(KEY_TRIGGERED_AT, triggeredAt)
    }

    fun clear() {
        settings.remove(KEY_TRIGGERED_AT)
    }

    private companion object {
        const val KEY_TRIGGERED_AT = "startup_crash_triggered_at"
    }
}
