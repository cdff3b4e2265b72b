package com.yy.myuko.component.datastore

import android.content.Context
import com.yy.myuko.core.io.toFile
import com.yy.myuko.core.system.files
import okio.Path.Companion.toOkioPath
import org.koin.core.definition.Definition

// Resolves the directory from the "datastore.directory" property, falling back to the default
internal fun dataStorePath(): Definition<DataStorePath> = {
  val context = get<Context>()
  val directory = getKoin().getProperty<String>("datastore.directory") ?: DataStoreProperties().directory
  DataStorePath { context.files.dataDir.toFile().toOkioPath().resolve(directory) }
}
