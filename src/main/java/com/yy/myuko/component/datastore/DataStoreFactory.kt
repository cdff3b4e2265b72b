/*
 * Creates DataStore instances backed by Okio file storage under the DataStorePath directory. Each
 * store is memoized in the companion cache by its resolved path string, so repeated calls for one
 * file return the same store.
 */
package com.yy.myuko.component.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.core.okio.OkioSerializer
import androidx.datastore.core.okio.OkioStorage
import co.touchlab.kermit.Logger
import com.yy.myuko.core.platform.logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okio.FileSystem
import okio.Path
import androidx.datastore.core.DataStoreFactory as AndroidxDataStoreFactory

class DataStoreFactory(
  private val fileSystem: FileSystem,
  private val dataStorePath: DataStorePath,
) {
  private val logger: Logger = logger("DataStoreFactory")

  private companion object {
    // Shared across instances so each file path maps to a single DataStore
    val cache: MutableMap<String, Any> = mutableMapOf()
  }

  fun <T> create(
    fileName: String,
    serializer: OkioSerializer<T>,
    scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
  ): DataStore<T> {
    val file: Path = dataStorePath.asPath().resolve(fileName)
    // The key is the full resolved path, so one fileName under two different directories gives two
    // separate stores.
    val key = file.toString()

    logger.i { "create: $file, isHas = ${cache.containsKey(key)}" }

    @Suppress("UNCHECKED_CAST")
    return cache.getOrPut(key) {
      AndroidxDataStoreFactory.create(
        storage = OkioStorage(fileSystem, serializer, producePath = { file }),
        scope = scope
      )
    } as DataStore<T>
  }
}
