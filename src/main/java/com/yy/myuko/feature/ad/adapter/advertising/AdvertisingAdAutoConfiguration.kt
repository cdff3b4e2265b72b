/*
 * Builds a Koin auto-configuration that adds one AdClient, backed by AdvertisingAdClient, to a
 * module. Registration is skipped when an AdClient instance already exists or a module definition
 * binds AdClient as a secondary type. Otherwise any definition already providing AdClient in that
 * module causes an exception. The client itself is built from the Context registered in Koin.
 */
package com.yy.myuko.feature.ad.adapter.advertising

import android.content.Context
import com.yy.myuko.component.koin.configuration.KoinAutoConfiguration
import com.yy.myuko.component.koin.configuration.KoinAutoConfigurationScope
import com.yy.myuko.component.koin.configuration.koinAutoConfiguration
import com.yy.myuko.component.koin.configuration.missInstances
import com.yy.myuko.feature.ad.facade.AdClient
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

val AdvertisingAdAutoConfiguration: KoinAutoConfiguration =
    koinAutoConfiguration {
        configureAdModules()
    }

private fun KoinAutoConfigurationScope.configureAdModules() {
    module {
        // Only register when no AdClient instance exists and no other definition is bound to AdClient
        if (missInstances(TypeQualifier(AdClient::class)) && !hasBoundAdClientDefinition()) {
            // Runs before single, so only earlier definitions are checked: one with AdClient as
            // its primary or secondary type throws AdvertisingAdConfigurationException instead of
            // being silently overridden.
            requireNoAdClientDefinition()
            // Koin single creates the client lazily on first resolution, so a missing Context only
            // fails at that point.
            single<AdClient> { resolveAdClient() }
        }
    }
}

private fun Scope.resolveAdClient(): AdClient {
    // getOrNull returns null instead of throwing, so a missing Context gets this specific message.
    val context =
        getOrNull<Context>()
            ?: throw AdvertisingAdConfigurationException(
                "Cannot create Advertising AdClient: Context is not registered in Koin appDeclaration",
            )

    return createAdvertisingAdClient(context)
}

fun createAdvertisingAdClient(context: Context): AdClient = AdvertisingAdClient(context)

private fun Module.hasBoundAdClientDefinition(): Boolean =
    mappings.values.any { factory ->
        val definition = factory.beanDefinition
        // Matches only aliases such as single<Foo> bind AdClient::class; a definition whose
        // primary type is AdClient is left to requireNoAdClientDefinition, which throws on it.
        definition.primaryType != AdClient::class &&
            AdClient::class in definition.secondaryTypes
    }

private fun Module.requireNoAdClientDefinition() {
    mappings.values.forEach { factory ->
        val definition = factory.beanDefinition
        if (
            definition.primaryType == AdClient::class ||
            AdClient::class in definition.secondaryTypes
        ) {
            throw AdvertisingAdConfigurationException(
                "Cannot register Advertising AdClient because another adapter already registered AdClient",
            )
        }
    }
}
