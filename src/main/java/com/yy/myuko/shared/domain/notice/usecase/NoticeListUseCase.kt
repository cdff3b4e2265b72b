/*
 * Holds a NoticeRepository reference and declares no behaviour of its own.
 */
package com.yy.myuko.shared.domain.notice.usecase

import com.yy.myuko.shared.domain.notice.NoticeRepository

class NoticeListUseCase(
    private val repository: NoticeRepository,
)
