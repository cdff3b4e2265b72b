package com.yy.myuko.component.koin

import com.yy.myuko.component.koin.configuration.KoinAutoConfiguration
import org.koin.core.module.Module
import org.koin.dsl.KoinAppDeclaration
import org.koin.dsl.ModuleDeclaration

/**
 * Registration DSL over a [KoinBoot]. Property writes apply at once, in call order, so a later
 * write of a key wins over an earlier one.
 */
class KoinBootDSL(private val boot: KoinBoot) {

    private val appDeclarations = mutableListOf<KoinAppDeclaration>()

    /**
     * Every declaration given to [appDeclaration], in order; hand it to [KoinBoot.run].
     */
    val appDeclaration: KoinAppDeclaration = { appDeclarations.forEach { it(this) } }

    fun appDeclaration(declaration: KoinAppDeclaration) {
        appDeclarations += declaration
    }

    fun modules(vararg modules: Module) {
        boot.withModules(*modules)
    }

    fun module(createdAtStart: Boolean = false, moduleDeclaration: ModuleDeclaration) {
        modules(org.koin.dsl.module(createdAtStart, moduleDeclaration))
    }

    fun extenders(vararg extenders: KoinLifecycleExtender) {
        boot.withLifecycleExtender(*extenders)
    }

    fun autoConfigurations(vararg configurations: KoinAutoConfiguration) {
        boot.withAutoConfigurations(*configurations)
    }

    fun properties(block: KoinProperties.() -> Unit) {
        boot.properties.block()
    }

    fun properties(properties: Map<String, Any?>) {
        boot.withProperties(properties)
    }
}
