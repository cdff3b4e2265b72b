/*
 * Boot step loading the notice domain and data Koin modules together.
 */
package com.yy.myuko.application.di

import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.shared.data.notice.di.NoticeDataModule
import com.yy.myuko.shared.domain.notice.di.NoticeDomainModule

val noticeModules: KoinBootDSL.() -> Unit = {
    modules(
        NoticeDomainModule, NoticeDataModule,
    )
}
