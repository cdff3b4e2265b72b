/*
 * Opens the danmaku preferences DataStore through createDataStoreAfterLegacyFileMigration. That
 * helper is given the store directory, the target file name, the older names and the factory call
 * to run.
 */
package com.yy.myuko.shared.data.danmaku.local

import androidx.datastore.core.DataStore
import com.yy.myuko.component.datastore.DataStoreFactory
import com.yy.myuko.component.datastore.DataStorePath
import com.yy.myuko.shared.data.core.createDataStoreAfterLegacyFileMigration
import com.yy.myuko.shared.data.danmaku.model.DanmakuPreferences
import okio.FileSystem

/**
 * Older file names are handed to the migration helper for the same directory.
 */
private val LEGACY_DANMAKU_DATA_STORE_FILE_NAMES = listOf(
    "com.yy.myuko.shared.data.danmaku.model.DanmakuPreferences_preferences.json",
    "H7.o_preferences.json",
)

/**
 * "danmaku_preferences.json" appears twice, as the helper's target and as the factory's file name.
 * The two must stay identical so that both refer to the file the store actually opens.
 */
internal fun createDanmakuDataStore(
    factory: DataStoreFactory,
    fileSystem: FileSystem,
    dataStorePath: DataStorePath,
): DataStore<DanmakuPreferences> =
    createDataStoreAfterLegacyFileMigration(
        system = fileSystem,
        directoryPath = dataStorePath.asPath(),
        targetFileName = "danmaku_preferences.json",
        legacyFileNames = LEGACY_DANMAKU_DATA_STORE_FILE_NAMES,
        createDataStore = {
            factory.create(
                fileName = "danmaku_preferences.json",
                serializer = DanmakuPreferencesSerializer(),
            )
        },
    )
