/*
 * Stores per-video player settings in a DataStore of PlayerPreferences, handing every DataStore
 * member to the store that createPlayerDataStore builds. Each method edits one map entry, keyed by
 * video id, in either skipConfigurations or videoConfigs. Every edit runs inside updateData, so
 * each read-modify-write is applied as one step against the latest stored value.
 */
package com.yy.myuko.shared.data.player.local

import com.yy.myuko.component.datastore.DataStoreFactory
import com.yy.myuko.component.datastore.DataStorePath
import com.yy.myuko.shared.data.player.model.PlayerPreferences
import com.yy.myuko.shared.data.player.model.SkipConfigurationData
import com.yy.myuko.shared.data.player.model.VideoPlayerConfig

import androidx.datastore.core.DataStore

import okio.FileSystem

class PlayerDataStore(
    dataStoreFactory: DataStoreFactory,
    fileSystem: FileSystem,
    dataStorePath: DataStorePath,
) : DataStore<PlayerPreferences> by createPlayerDataStore(
    factory = dataStoreFactory,
    system = fileSystem,
    path = dataStorePath,
) {
    suspend fun saveSkipConfiguration(
        videoId: String,
        configuration: SkipConfigurationData,
    ) {
        // Adding the pair replaces any existing skip configuration for this videoId outright;
        // fields of the old value are not merged in.
        updateData { preferences ->
            preferences.copy(
                skipConfigurations = preferences.skipConfigurations + (videoId to configuration),
            )
        }
    }

    suspend fun clearSkipConfiguration(videoId: String) {
        // Removing an id that is not in the map leaves it unchanged, but updateData still runs the
        // transform.
        updateData { preferences ->
            preferences.copy(skipConfigurations = preferences.skipConfigurations - videoId)
        }
    }

    suspend fun clearVideoConfig(videoId: String) {
        updateData { preferences ->
            preferences.copy(videoConfigs = preferences.videoConfigs - videoId)
        }
    }

    /**
     * When no config is stored for videoId, update receives a default VideoPlayerConfig(), so the
     * first edit for a video starts from defaults.
     */
    suspend fun updateVideoConfig(
        videoId: String,
        update: (VideoPlayerConfig) -> VideoPlayerConfig,
    ) {
        updateData { preferences ->
            val updatedConfig = update(preferences.videoConfigs[videoId] ?: VideoPlayerConfig())
            // The result of update replaces the whole entry for this video.
            preferences.copy(videoConfigs = preferences.videoConfigs + (videoId to updatedConfig))
        }
    }
}
