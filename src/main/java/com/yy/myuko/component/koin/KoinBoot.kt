package com.yy.myuko.component.koin

import co.touchlab.kermit.Logger
import com.yy.myuko.component.koin.configuration.KoinAutoConfiguration
import com.yy.myuko.component.koin.configuration.KoinAutoConfigurationScope
import com.yy.myuko.core.platform.logger
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.KoinAppDeclaration
import org.koin.dsl.module
import org.koin.dsl.onClose

/**
 * Qualifier of the [KoinProperties] instance the boot declares in Koin.
 */
val managedKoinProperties: StringQualifier = named("managed_koin_properties")

/**
 * Boots Koin through the [KoinPhase]s. Properties, modules, extenders and auto-configurations are
 * collected first (see [KoinBootDSL]); [run] then starts Koin:
 * - Configuring: the app declaration runs and Koin logs through Kermit;
 * - PropertiesLoading: the properties go into Koin and are declared under [managedKoinProperties];
 * - ModulesLoading: the user modules load, then each auto-configuration in ascending order;
 * - Ready: Koin is started globally and eager instances are created;
 * - Running.
 * Each [KoinLifecycleExtender] sees every phase after the boot's own work for it. Closing Koin
 * takes the extenders through Stopping and Stopped.
 */
class KoinBoot {

    internal val properties = KoinProperties()
    private val modules = mutableListOf<Module>()
    private val extenders = mutableListOf<KoinLifecycleExtender>()
    private val autoConfigurations = mutableListOf<KoinAutoConfiguration>()
    private val logger: Logger = logger("KoinBoot")

    fun withModules(vararg modules: Module) = apply { this.modules += modules }

    fun withLifecycleExtender(vararg extenders: KoinLifecycleExtender) = apply { this.extenders += extenders }

    fun withAutoConfigurations(vararg configurations: KoinAutoConfiguration) =
        apply { autoConfigurations += configurations }

    fun withProperties(properties: Map<String, Any?>) = apply { this.properties.properties.putAll(properties) }

    fun run(appDeclaration: KoinAppDeclaration = {}): KoinApplication {
        val application = KoinApplication.init()
        val context = KoinBootContext(application, KoinProperties(properties.properties, application.koin), logger)
        val extenders = extenders.toList()
        fun enter(phase: KoinPhase, work: () -> Unit = {}) {
            context.phase = phase
            logger.d { "phase: $phase" }
            work()
            extenders.forEach { it.doPhaseChange(phase, context) }
        }

        enter(KoinPhase.Starting)
        enter(KoinPhase.Configuring) {
            appDeclaration(application)
            context.kermitLogger()
        }
        enter(KoinPhase.PropertiesLoading) {
            @Suppress("UNCHECKED_CAST")
            application.properties(context.properties.properties.filterValues { it != null } as Map<String, Any>)
            application.modules(module {
                single(managedKoinProperties, createdAtStart = true) { context.properties } onClose {
                    enter(KoinPhase.Stopping)
                    enter(KoinPhase.Stopped)
                }
            })
        }
        enter(KoinPhase.ModulesLoading) {
            application.modules(modules)
            autoConfigurations.sortedBy { it.order }.forEach { configuration ->
                val scope = KoinAutoConfigurationScope(application.koin)
                with(configuration) {
                    if (scope.match()) scope.configure()
                }
                application.koin.loadModules(scope.modules)
            }
        }
        enter(KoinPhase.Ready) { startKoin(application) }
        enter(KoinPhase.Running)
        return application
    }
}
