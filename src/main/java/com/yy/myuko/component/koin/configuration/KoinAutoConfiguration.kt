package com.yy.myuko.component.koin.configuration

import com.yy.myuko.component.koin.hasInstance
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.module.Module
import org.koin.dsl.ModuleDeclaration
import org.koin.core.qualifier.Qualifier

/**
 * A configuration the boot applies after the user modules, in ascending [order]. Each one sees the
 * definitions loaded before it, so it can register defaults only where nothing is bound yet.
 */
interface KoinAutoConfiguration {
    val order: Int

    fun KoinAutoConfigurationScope.match(): Boolean

    fun KoinAutoConfigurationScope.configure()
}

/**
 * Receiver of an auto-configuration: the Koin being booted, and [module] to declare definitions
 * that are loaded once the configuration has run.
 */
class KoinAutoConfigurationScope internal constructor(
    @get:JvmName("koin") val koin: Koin,
) : KoinComponent {

    internal val modules = mutableListOf<Module>()

    override fun getKoin(): Koin = koin

    fun module(createdAtStart: Boolean = false, moduleDeclaration: ModuleDeclaration): Module =
        org.koin.dsl.module(createdAtStart, moduleDeclaration).also { modules += it }
}

/**
 * True when no definition outside scopes matches every given qualifier yet.
 */
fun KoinAutoConfigurationScope.missInstances(vararg qualifiers: Qualifier): Boolean =
    !koin.hasInstance(*qualifiers)

fun koinAutoConfiguration(
    order: Int = 0,
    match: KoinAutoConfigurationScope.() -> Boolean = { true },
    configure: KoinAutoConfigurationScope.() -> Unit,
): KoinAutoConfiguration = object : KoinAutoConfiguration {
    override val order: Int = order

    override fun KoinAutoConfigurationScope.match(): Boolean = match.invoke(this)

    override fun KoinAutoConfigurationScope.configure() = configure.invoke(this)
}
