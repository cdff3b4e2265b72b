/*
 * Holds a NoticeReadSettings instance and declares no behaviour of its own.
 */
package com.yy.myuko.shared.domain.notice.usecase

import com.yy.myuko.shared.data.notice.local.NoticeReadSettings

class RememberReadNoticeUseCase(
    private val noticeReadCache: NoticeReadSettings,
)
