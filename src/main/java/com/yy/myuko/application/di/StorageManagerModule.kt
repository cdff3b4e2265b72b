/*
 * Provides one shared StorageManagerImpl that callers ask for through the StorageManager type.
 */
package com.yy.myuko.application.di

import com.yy.myuko.feature.storagemanager.StorageManager
import com.yy.myuko.feature.storagemanager.StorageManagerImpl
import org.koin.dsl.bind
import org.koin.dsl.module

val StorageManagerModule = module {
    // single creates the instance once and reuses it, and bind also makes it resolvable as
    // StorageManager.
    single { StorageManagerImpl() } bind StorageManager::class
}
