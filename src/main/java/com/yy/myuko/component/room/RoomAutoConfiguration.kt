package com.yy.myuko.component.room

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.driver.AndroidSQLiteDriver
import com.yy.myuko.component.koin.KoinProperties
import com.yy.myuko.component.koin.configuration.KoinAutoConfiguration
import com.yy.myuko.component.koin.configuration.KoinAutoConfigurationScope
import com.yy.myuko.component.koin.configuration.KoinBootQualifiers
import com.yy.myuko.component.koin.configuration.koinAutoConfiguration
import com.yy.myuko.component.koin.decodePropInstance
import com.yy.myuko.component.koin.managedKoinProperties
import com.yy.myuko.core.platform.logger
import java.io.File
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import org.koin.core.Koin
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier._q
import org.koin.core.scope.Scope
import org.koin.dsl.onClose

private val roomLogger = logger("RoomAutoConfiguration")

/**
 * Type of the Koin scopes that hold one Room database each. A scope's id is the database class's
 * qualified name, so every lookup of one database shares its scope and its single instance:
 *
 * ```kotlin
 * getKoin().roomDatabaseScopeOf(Db::class).get<RoomDatabase>(parameters = { parametersOf() }) as Db
 * ```
 */
val KoinBootQualifiers.roomDatabaseScope: StringQualifier
    get() = _q("RoomDatabaseScope")

/** Guards the get-or-create of every [roomDatabaseScope] scope. */
private val databaseScopeLock = Any()

/**
 * The [roomDatabaseScope] scope of [database], created on first use. Koin's getOrCreateScope looks
 * then creates, so two DAO singletons of one database resolved at once on two threads (a boot
 * extender and the UI) could both create it, and one would fail with ScopeAlreadyCreatedException;
 * the lock makes that one step.
 */
fun Koin.roomDatabaseScopeOf(database: KClass<out RoomDatabase>): Scope = synchronized(databaseScopeLock) {
    getOrCreateScope(database.qualifiedName.toString(), KoinBootQualifiers.roomDatabaseScope)
}

/**
 * Key of the `List<Migration>` a data module registers for [database]; the database is opened
 * with those migrations.
 */
fun roomMigrationsQualifier(database: KClass<out RoomDatabase>): Qualifier =
    _q("RoomMigrations:${database.qualifiedName}")

/**
 * Declares, inside every [roomDatabaseScope] scope, the database (built once per scope, closed
 * with it) and the builder it is built from.
 */
val RoomAutoConfiguration: KoinAutoConfiguration = koinAutoConfiguration {
    val properties = koin.scopeRegistry.rootScope.getOrNull<KoinProperties>(managedKoinProperties)
        ?.decodePropInstance(RoomProperties.serializer()) ?: RoomProperties()
    module { registerRoomDefinitions(this@koinAutoConfiguration, properties, this) }
}

internal fun registerRoomDefinitions(
    configurationScope: KoinAutoConfigurationScope,
    properties: RoomProperties,
    module: Module,
) {
    module.scope(KoinBootQualifiers.roomDatabaseScope) {
        scoped<RoomDatabase> { parameters -> provideRoomDatabase(properties, this, parameters) } onClose { it?.close() }
        factory<RoomDatabase.Builder<*>> { parameters -> provideRoomDatabaseFactory(properties, this, parameters) }
    }
}

/**
 * Builds the scope's database from the builder the scope provides.
 */
fun provideRoomDatabase(properties: RoomProperties, scope: Scope, parameters: ParametersHolder): RoomDatabase {
    roomLogger.i { "open ${scope.id} (${properties.directory}) $parameters" }
    return scope.get<RoomDatabase.Builder<*>>(parameters = { parameters }).build()
}

/**
 * The builder of the scope's database: the class comes from the parameters when a caller passes
 * it, else from the scope id. Its file is `<directory>/<SimpleName>.db`, its migrations those
 * registered under [roomMigrationsQualifier], and it runs on the framework SQLite driver.
 */
fun provideRoomDatabaseFactory(
    properties: RoomProperties,
    scope: Scope,
    parameters: ParametersHolder,
): RoomDatabase.Builder<out RoomDatabase> {
    val database = databaseClass(scope, parameters)
    val context = scope.get<Context>()
    val file = File(File(context.applicationInfo.dataDir, properties.directory), "${database.simpleName}.db")
    val migrations = scope.getOrNull<List<Migration>>(roomMigrationsQualifier(database)).orEmpty()
    return Room.databaseBuilder(context, database.java, file.path)
        .addMigrations(*migrations.toTypedArray())
        .setDriver(AndroidSQLiteDriver())
        .setQueryCoroutineContext(Dispatchers.IO)
}

@Suppress("UNCHECKED_CAST")
private fun databaseClass(scope: Scope, parameters: ParametersHolder): KClass<out RoomDatabase> {
    val fromParameters = parameters.values.firstOrNull { it is KClass<*> } as KClass<*>?
    return (fromParameters ?: Class.forName(scope.id).kotlin) as KClass<out RoomDatabase>
}
