/*
 * Stores the dark-mode choice in AppSettings as its enum name and reads it back, defaulting to
 * DarkMode.System.
 */
package com.yy.myuko.shared.data.setting.local

import com.yy.myuko.core.ui.foundation.theme.DarkMode
import com.yy.myuko.shared.data.app.local.AppSettings
import com.yy.myuko.shared.domain.setting.SettingRepository

/**
 * 基于 [AppSettings] 的 [SettingRepository] 实现，持有持久化设置。
 * 所有方法均为非挂起函数。
 */
class SettingRepositoryImpl(
    private val settings: AppSettings,
) : SettingRepository {

    override fun readDarkMode(): DarkMode {
        val stored = settings.getDarkModeName() ?: return DarkMode.System
        // An unknown stored name makes valueOf throw, which runCatching also turns into System.
        return runCatching { DarkMode.valueOf(stored) }.getOrDefault(DarkMode.System)
    }

    override fun saveDarkMode(darkMode: DarkMode) {
        settings.putDarkModeName(darkMode.name)
    }
}
