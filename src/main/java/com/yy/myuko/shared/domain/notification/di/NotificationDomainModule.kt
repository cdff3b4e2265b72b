/*
 * Registers the six notification use cases in one Koin module as singletons, each built once per
 * container the first time it is requested. singleOf fills constructor parameters from the graph,
 * so a NotificationRepository definition must be loaded alongside this module.
 */
package com.yy.myuko.shared.domain.notification.di

import com.yy.myuko.shared.domain.notification.usecase.GetMessagesUseCase
import com.yy.myuko.shared.domain.notification.usecase.GetSessionsUseCase
import com.yy.myuko.shared.domain.notification.usecase.GetSubscriptionFeedUseCase
import com.yy.myuko.shared.domain.notification.usecase.GetUnreadCountUseCase
import com.yy.myuko.shared.domain.notification.usecase.MarkReadUseCase
import com.yy.myuko.shared.domain.notification.usecase.MarkSubscriptionFeedReadUseCase
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val NotificationDomainModule: Module = module {
    singleOf(::GetSessionsUseCase)
    singleOf(::GetMessagesUseCase)
    singleOf(::MarkReadUseCase)
    singleOf(::GetUnreadCountUseCase)
    singleOf(::GetSubscriptionFeedUseCase)
    singleOf(::MarkSubscriptionFeedReadUseCase)
}
