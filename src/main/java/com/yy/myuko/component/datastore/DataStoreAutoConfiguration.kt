/*
 * Builds a Koin module where each of the three singles is added only if missInstances finds no
 * existing binding for that type, so a binding the app supplies wins over these defaults.
 */
package com.yy.myuko.component.datastore

import com.yy.myuko.component.koin.configuration.KoinAutoConfiguration
import com.yy.myuko.component.koin.configuration.koinAutoConfiguration
import com.yy.myuko.component.koin.configuration.missInstances
import okio.FileSystem
import org.koin.core.qualifier.TypeQualifier

// Registers FileSystem, DataStorePath and DataStoreFactory unless already provided elsewhere
public val DataStoreAutoConfiguration: KoinAutoConfiguration = koinAutoConfiguration {
  module {
    if (missInstances(TypeQualifier(FileSystem::class))) {
      single<FileSystem> { FileSystem.SYSTEM }
    }

    if (missInstances(TypeQualifier(DataStorePath::class))) {
      single<DataStorePath>(definition = dataStorePath())
    }

    if (missInstances(TypeQualifier(DataStoreFactory::class))) {
      // The two get() calls resolve the FileSystem and DataStorePath bindings, whether they come
      // from above or from elsewhere.
      single { DataStoreFactory(get(), get()) }
    }
  }
}
