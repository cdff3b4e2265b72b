/*
 * Reads Sentry settings from the Koin boot properties, initializes Sentry with them when enabled,
 * and closes Sentry when the context stops. doConfiguring narrows the properties to the prefix
 * from SentryProperties' KoinPropInstance annotation, decodes them into SentryProperties, and only
 * then calls initSentry and registers a SentryLogWriter. initSentry applies the options and tags
 * the global scope with the current platform's name and architecture.
 */
package com.yy.myuko.component.sentry

import co.touchlab.kermit.Logger

import com.yy.myuko.component.koin.KoinBootContext
import com.yy.myuko.component.koin.KoinLifecycleExtender
import com.yy.myuko.component.koin.KoinPropInstance
import com.yy.myuko.core.platform.Platform
import com.yy.myuko.core.platform.currentPlatform
import com.yy.myuko.core.serialization.convertMapToJsonElement
import com.yy.myuko.core.serialization.convertToFinalJsonElement

import io.sentry.kotlin.multiplatform.Scope
import io.sentry.kotlin.multiplatform.Sentry
import io.sentry.kotlin.multiplatform.SentryOptions

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

class SentryExtender : KoinLifecycleExtender {

    override fun doConfiguring(context: KoinBootContext) {
        // Key prefix declared on SentryProperties via @KoinPropInstance
        val prefix = SentryProperties.serializer().descriptor.annotations
            .filterIsInstance<KoinPropInstance>()
            .firstOrNull()?.preKey ?: ""
        var source: Map<String, Any?> = context.properties
        if (prefix.isNotEmpty()) {
            // Keeps only keys under the prefix and strips it plus any leading dots, so with prefix
            // "sentry" the key "sentry.dsn" becomes "dsn" and a key equal to the prefix becomes
            // the empty key handled below.
            source = source
                .filterKeys { it.startsWith(prefix) }
                .mapKeys { (key, _) -> key.removePrefix(prefix).trimStart { it == '.' } }
        }
        val decoded: SentryProperties? = if (source.isNotEmpty()) {
            // A single entry under the empty key holds the whole value
            val element: JsonElement = if (source.size == 1 && source.keys.first() == "") {
                convertToFinalJsonElement(source.values.first())
            } else {
                convertMapToJsonElement(source)
            }
            // Unknown keys are ignored so unrelated entries under the prefix don't fail decoding;
            // the nullable serializer lets a JSON null decode to null, which falls back to
            // defaults.
            Json { ignoreUnknownKeys = true }
                .decodeFromJsonElement(SentryProperties.serializer().nullable, element)
        } else {
            null
        }
        val properties = decoded ?: SentryProperties()
        Logger.i(TAG) {
            "Sentry ${if (properties.enable) "enable" else "disabled"}"
        }
        // When disabled, Sentry is never initialized and no log writer is added, though doStopped
        // still calls Sentry.close.
        if (!properties.enable) return
        initSentry(properties = properties)
        Logger.d(TAG) {
            "Sentry initialized: $properties"
        }
        // Registered only after Sentry.init, so Kermit output at the configured level reaches an
        // initialized client.
        Logger.addLogWriter(SentryLogWriter(properties.level))
    }

    override fun doStopped(context: KoinBootContext) {
        Sentry.close()
    }


    private fun initSentry(properties: SentryProperties) {
        Sentry.init { options ->
            options.applyOptions(properties)
        }

        // tags
        Sentry.configureScope { scope -> scope.tagScope() }
    }

    companion object {
        private const val TAG = "SentryExtender"

        private fun SentryOptions.applyOptions(properties: SentryProperties) {
            dsn = properties.dsn
            environment = properties.environment
            release = properties.release
            sampleRate = properties.sampleRate
            debug = properties.debug
        }

        private fun Scope.tagScope() {
            val currentPlatform: Platform = currentPlatform()
            setTag(key = "os", value = currentPlatform.name)
            setTag(key = "arch", value = currentPlatform.arch.name)
        }
    }
}
