package com.yy.myuko.component.room

import androidx.room.RoomDatabase
import com.yy.myuko.component.koin.KoinBoot
import java.io.File
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersDefinition
import org.robolectric.RuntimeEnvironment

/**
 * Boots Koin with the Room component and [modules] (which register the migrations), as the app's
 * boot does; stop it with stopKoin, which closes the database scopes.
 */
internal fun bootRoom(vararg modules: Module): Koin =
    KoinBoot().withAutoConfigurations(RoomAutoConfiguration).withModules(*modules)
        .run { androidContext(RuntimeEnvironment.getApplication()) }.koin

/**
 * The database of type [T] from its scope, the way the data modules fetch it.
 */
internal inline fun <reified T : RoomDatabase> Koin.roomDatabase(noinline parameters: ParametersDefinition? = null): T =
    roomDatabaseScopeOf(T::class).get<RoomDatabase>(parameters = parameters) as T

/**
 * Where the Room component keeps the file of the database class named [simpleName].
 */
internal fun roomDatabaseFile(simpleName: String): File =
    File(File(RuntimeEnvironment.getApplication().applicationInfo.dataDir, "databases"), "$simpleName.db")
        .apply { parentFile?.mkdirs() }
