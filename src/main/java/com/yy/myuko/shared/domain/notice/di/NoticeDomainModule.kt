/*
 * Registers the six notice use cases as single instances, so every consumer shares one of each;
 * Koin resolves their constructor dependencies when each is first requested, so a missing
 * registration shows up then rather than at startup.
 */
package com.yy.myuko.shared.domain.notice.di

import com.yy.myuko.shared.domain.notice.usecase.GetPopupNoticesUseCase
import com.yy.myuko.shared.domain.notice.usecase.NoticeListUseCase
import com.yy.myuko.shared.domain.notice.usecase.RememberPopupNoticesUseCase
import com.yy.myuko.shared.domain.notice.usecase.RememberReadNoticeUseCase
import com.yy.myuko.shared.domain.notice.usecase.ReportPopupNoticesReadUseCase
import com.yy.myuko.shared.domain.notice.usecase.SelectPopupNoticesUseCase
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * 公告领域层用例；仓库与本地历史由 NoticeDataModule 提供。
 */
val NoticeDomainModule = module {
    singleOf(::SelectPopupNoticesUseCase)
    singleOf(::GetPopupNoticesUseCase)
    singleOf(::RememberPopupNoticesUseCase)
    singleOf(::ReportPopupNoticesReadUseCase)
    singleOf(::NoticeListUseCase)
    singleOf(::RememberReadNoticeUseCase)
}
