/*
 * Builds the player preferences DataStore as a JSON file named player_preferences.json in the
 * given directory. The builder lambda is passed to createDataStoreAfterLegacyFileMigration
 * together with the directory, the target file name and the legacy file names.
 */
@file:JvmName("PlayerDataStoreKt")

package com.yy.myuko.shared.data.player.local

import com.yy.myuko.component.datastore.DataStoreFactory
import com.yy.myuko.component.datastore.DataStorePath
import com.yy.myuko.component.datastore.jsonDataStoreSerializer
import com.yy.myuko.shared.data.core.createDataStoreAfterLegacyFileMigration
import com.yy.myuko.shared.data.player.model.PlayerPreferences

import androidx.datastore.core.DataStore

import okio.FileSystem

/**
 * These file names are passed to the helper as legacyFileNames.
 */
private val LEGACY_PLAYER_DATA_STORE_FILE_NAMES = listOf(
    "com.yy.myuko.shared.data.player.model.PlayerPreferences_preferences.json",
    "Y8.c_preferences.json",
)

internal fun createPlayerDataStore(
    factory: DataStoreFactory,
    system: FileSystem,
    path: DataStorePath,
): DataStore<PlayerPreferences> = createDataStoreAfterLegacyFileMigration(
    system = system,
    directoryPath = path.asPath(),
    targetFileName = "player_preferences.json",
    legacyFileNames = LEGACY_PLAYER_DATA_STORE_FILE_NAMES,
) {
    // When the file holds no data, the serializer's defaultValue makes readers see an empty
    // PlayerPreferences().
    factory.create(
        fileName = "player_preferences.json",
        serializer = jsonDataStoreSerializer(
            defaultValue = PlayerPreferences(),
            serializer = PlayerPreferences.serializer(),
        ),
    )
}
