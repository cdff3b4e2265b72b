/*
 * Boot step that loads the notification domain and data Koin modules in one call.
 */
package com.yy.myuko.application.di

import com.yy.myuko.component.koin.KoinBootDSL
import com.yy.myuko.shared.data.notification.di.NotificationDataModule
import com.yy.myuko.shared.domain.notification.di.NotificationDomainModule

val notificationModules: KoinBootDSL.() -> Unit = {
    modules(
        NotificationDomainModule, NotificationDataModule,
    )
}
