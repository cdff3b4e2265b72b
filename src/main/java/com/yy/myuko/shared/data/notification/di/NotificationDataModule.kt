/*
 * Registers the notification data layer in Koin: one shared NotificationApi built from the
 * injected HttpClient, and one repository built on that API.
 */
package com.yy.myuko.shared.data.notification.di

import com.yy.myuko.shared.data.notification.NotificationRepositoryImpl
import com.yy.myuko.shared.data.notification.api.NotificationApi
import com.yy.myuko.shared.domain.notification.NotificationRepository
import io.ktor.client.HttpClient
import org.koin.dsl.bind
import org.koin.dsl.module

val NotificationDataModule = module {
    single<NotificationApi> {
        NotificationApi(
            get<HttpClient>()
        )
    }
    // The bind lets callers resolve this single instance through the NotificationRepository
    // interface as well as the implementation class.
    single {
        NotificationRepositoryImpl(get<NotificationApi>())
    } bind NotificationRepository::class
}
