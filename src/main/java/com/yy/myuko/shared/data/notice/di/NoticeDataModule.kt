/*
 * Registers the notice data layer as Koin singletons. The repository and the popup store are bound
 * to their domain interfaces, so callers asking for those interfaces share the same instances. The
 * API and read settings are resolved by their own types.
 */
package com.yy.myuko.shared.data.notice.di

import com.yy.myuko.shared.data.notice.NoticeRepositoryImpl
import com.yy.myuko.shared.data.notice.api.NoticeApi
import com.yy.myuko.shared.data.notice.local.NoticeReadSettings
import com.yy.myuko.shared.data.notice.local.PopupNoticeSettings
import com.yy.myuko.shared.domain.notice.NoticeRepository
import com.yy.myuko.shared.domain.notice.PopupNoticeHistoryStore
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val NoticeDataModule = module {
    single { NoticeRepositoryImpl(get()) } bind NoticeRepository::class
    singleOf(::NoticeApi)
    singleOf(::NoticeReadSettings)
    single { PopupNoticeSettings(get()) } bind PopupNoticeHistoryStore::class
}
