/*
 * Creates its own named Settings store from the injected factory and keeps it privately.
 */
package com.yy.myuko.shared.data.notice.local

import com.russhwolf.settings.Settings

/**
 * 公告本地存储。
 */
open class NoticeReadSettings(settings: Settings.Factory) {

    private val settings: Settings = settings.create(SETTINGS_NAME)

    companion object {
        private const val SETTINGS_NAME = "noticeReadSettings"
    }
}
