/*
 * Wires play-history data access into Koin as singletons: each DAO comes from its own Room
 * database, the API wraps the shared HttpClient, and the repository is built from five resolved
 * dependencies and exposed under the domain repository interface.
 */
package com.yy.myuko.shared.data.playhistory.di

import androidx.room.RoomDatabase
import com.yy.myuko.component.room.roomDatabaseScopeOf
import com.yy.myuko.shared.data.core.AppDatabase
import com.yy.myuko.shared.data.media.local.MediaLibraryDatabase
import com.yy.myuko.shared.data.playhistory.PlayHistoryRepositoryImpl
import com.yy.myuko.shared.data.playhistory.api.PlayHistoryApi
import com.yy.myuko.shared.data.playhistory.local.PlayHistoryDao
import com.yy.myuko.shared.data.playhistory.local.PlayHistoryRecordDao
import com.yy.myuko.shared.domain.playhistory.PlayHistoryRepository
import io.ktor.client.HttpClient
import org.koin.core.parameter.parametersOf
import org.koin.dsl.bind
import org.koin.dsl.module

val playHistoryDataModule = module {
    // DAOs are taken from the database living in its own Room scope
    single<PlayHistoryDao> {
        val scope = getKoin().roomDatabaseScopeOf(AppDatabase::class)
        // The database class is passed both to pick the scope and as a resolution parameter; the
        // cast throws ClassCastException if that scope yields another RoomDatabase type.
        val db = scope.get<RoomDatabase>(parameters = { parametersOf(AppDatabase::class) }) as AppDatabase
        db.playHistoryDao
    }
    single<PlayHistoryRecordDao> {
        val scope = getKoin().roomDatabaseScopeOf(MediaLibraryDatabase::class)
        val db = scope.get<RoomDatabase>(parameters = { parametersOf(MediaLibraryDatabase::class) }) as MediaLibraryDatabase
        db.playHistoryRecordDao
    }
    single {
        PlayHistoryApi(get<HttpClient>())
    }
    single {
        PlayHistoryRepositoryImpl(get(), get(), get(), get(), get())
    } bind PlayHistoryRepository::class
}
