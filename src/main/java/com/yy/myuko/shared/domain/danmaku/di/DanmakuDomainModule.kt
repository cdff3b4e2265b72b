/*
 * Registers the ten danmaku use cases with Koin as factories, so each injection creates a new
 * instance. factoryOf resolves their constructor parameters from the graph.
 */
package com.yy.myuko.shared.domain.danmaku.di

import com.yy.myuko.shared.domain.danmaku.usecase.DeleteDanmakuUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.GetDanmakuConfigUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.GetDanmakuListUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.LikeDanmakuUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.RemoveCachedDanmakuByAuthorUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.ReportDanmakuUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.SendDanmakuUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.SyncDanmakuConfigUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.UpdateDanmakuBlockedWordsUseCase
import com.yy.myuko.shared.domain.danmaku.usecase.UpdateDanmakuConfigUseCase
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/** 弹幕领域用例。 */
val danmakuDomainModule = module {
    // Unlike CardRedeemDomainModule, nothing here is a singleton, so any state a use case keeps
    // lasts for one injection only.
    factoryOf(::GetDanmakuListUseCase)
    factoryOf(::SendDanmakuUseCase)
    factoryOf(::DeleteDanmakuUseCase)
    factoryOf(::LikeDanmakuUseCase)
    factoryOf(::ReportDanmakuUseCase)
    factoryOf(::RemoveCachedDanmakuByAuthorUseCase)
    // The last four registrations cover the danmaku config: reading it, updating it, syncing it
    // and editing blocked words.
    factoryOf(::GetDanmakuConfigUseCase)
    factoryOf(::UpdateDanmakuConfigUseCase)
    factoryOf(::SyncDanmakuConfigUseCase)
    factoryOf(::UpdateDanmakuBlockedWordsUseCase)
}
