package com.yy.myuko.shared.data.danmaku.local

import androidx.datastore.core.DataStore
import com.yy.myuko.component.datastore.DataStoreFactory
import com.yy.myuko.component.datastore.DataStorePath
import com.yy.myuko.shared.data.danmaku.model.DanmakuPreferences
import okio.FileSystem

/**
 * The danmaku preferences file (danmaku_preferences.json, taken over from its older names on
 * first open). One instance serves the repository and the config sync engine, so their reads and
 * writes go through the same store.
 */
class DanmakuDataStore(
    dataStoreFactory: DataStoreFactory,
    fileSystem: FileSystem,
    dataStorePath: DataStorePath,
) : DataStore<DanmakuPreferences> by createDanmakuDataStore(
    factory = dataStoreFactory,
    fileSystem = fileSystem,
    dataStorePath = dataStorePath,
)
