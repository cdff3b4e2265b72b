package com.yy.myuko.shared.presentation.screen.episode

import com.yy.myuko.shared.presentation.report.AccountSessionSnapshot

/**
 * Key of the view model's danmaku cache: one episode ([titleId], its episode tag) as loaded under
 * one account session, so a list fetched for one account is never served to another.
 */
internal data class DanmakuCacheKey(
    val titleId: String,
    val accountSession: AccountSessionSnapshot,
)
