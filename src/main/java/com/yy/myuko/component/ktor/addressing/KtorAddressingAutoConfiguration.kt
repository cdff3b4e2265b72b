/*
 * Reads the addressing settings from the managed Koin properties and, when both an app id and an
 * init config are present, builds a Koin module around AddressingClient. The module registers the
 * client, its AddressingRegistry and a routing-priority HttpClient config that installs
 * AddressingPlugin. Properties are decoded once, when the auto-configuration runs. If they are
 * missing or cannot be decoded, the module is skipped, with a warning logged on failure. Tunables
 * that are present but out of range throw. Default ClientAttributes, Persistence, LogSink and
 * NetworkReachability singletons are declared only when missInstances reports none, so an app's
 * own bindings take precedence.
 */
package com.yy.myuko.component.ktor.addressing

import android.content.Context
import com.yy.myuko.component.koin.KoinProperties
import com.yy.myuko.component.koin.configuration.KoinAutoConfiguration
import com.yy.myuko.component.koin.configuration.KoinBootQualifiers
import com.yy.myuko.component.koin.configuration.koinAutoConfiguration
import com.yy.myuko.component.koin.configuration.missInstances
import com.yy.myuko.component.koin.managedKoinProperties
import com.yy.myuko.component.ktor.HttpClientConfigPriority
import com.yy.myuko.component.ktor.PrioritizedHttpClientConfigDeclaration
import com.yy.myuko.core.io.resolve
import com.yy.myuko.core.serialization.convertMapToJsonElement
import com.yy.myuko.core.serialization.convertToFinalJsonElement
import com.yy.myuko.core.system.files
import com.yy.myuko.core.system.network.NetworkReachability
import com.yy.myuko.feature.addressing.AddressingClient
import com.yy.myuko.feature.addressing.Persistence
import com.yy.myuko.feature.addressing.log.KermitAddressingLogSink
import com.yy.myuko.feature.addressing.log.LogSink
import com.yy.myuko.feature.addressing.model.ClientAttributes
import com.yy.myuko.feature.addressing.persistence.FilePersistence
import io.ktor.http.HttpMethod
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.io.files.Path
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier._q

/**
 * An empty appId or initConfigB64 makes the whole auto-configuration return early rather than
 * fail.
 */
private fun hasRequiredCredentials(properties: AddressingProperties): Boolean {
    return properties.appId.isNotEmpty() && properties.initConfigB64.isNotEmpty()
}

/**
 * Each failed check throws IllegalArgumentException, so bad values abort startup instead of being
 * clamped. Zero is accepted for the timeout, revive interval and stagger, while attempts and
 * concurrency need at least 1.
 */
private fun requireValidTunables(properties: AddressingProperties) {
    require(properties.resolveTimeoutMs >= 0) {
        "addressing.resolveTimeoutMs 必须 >= 0，实际为 ${properties.resolveTimeoutMs}"
    }
    require(properties.maxAttempts >= 1) {
        "addressing.maxAttempts 必须 >= 1，实际为 ${properties.maxAttempts}"
    }
    require(properties.reviveMinIntervalMs >= 0) {
        "addressing.reviveMinIntervalMs 必须 >= 0，实际为 ${properties.reviveMinIntervalMs}"
    }
    require(properties.raceStaggerMs >= 0) {
        "addressing.raceStaggerMs 必须 >= 0，实际为 ${properties.raceStaggerMs}"
    }
    require(properties.raceMaxConcurrent >= 1) {
        "addressing.raceMaxConcurrent 必须 >= 1，实际为 ${properties.raceMaxConcurrent}"
    }
    require(properties.raceMethods.isNotEmpty()) {
        "addressing.raceMethods 不能为空"
    }
}

/**
 * Millisecond fields become Durations, so reviveMinIntervalMs 1500 becomes 1500.milliseconds,
 * while resolveTimeoutMs is copied as a raw number.
 */
fun AddressingPluginConfig.applyTunables(properties: AddressingProperties) {
    resolveTimeoutMs = properties.resolveTimeoutMs
    maxAttempts = properties.maxAttempts
    reviveMinInterval = properties.reviveMinIntervalMs.milliseconds
    raceEnabled = properties.raceEnabled
    raceStagger = properties.raceStaggerMs.milliseconds
    raceMaxConcurrent = properties.raceMaxConcurrent
    // Collecting into a set collapses duplicates, so the list Get, Get, Head yields two methods.
    raceMethods = properties.raceMethods.mapTo(mutableSetOf()) { it.toHttpMethod() }
}

private fun AddressingRaceMethod.toHttpMethod(): HttpMethod = when (this) {
    AddressingRaceMethod.Get -> HttpMethod.Get
    AddressingRaceMethod.Head -> HttpMethod.Head
    AddressingRaceMethod.Options -> HttpMethod.Options
    AddressingRaceMethod.Post -> HttpMethod.Post
    AddressingRaceMethod.Put -> HttpMethod.Put
    AddressingRaceMethod.Patch -> HttpMethod.Patch
    AddressingRaceMethod.Delete -> HttpMethod.Delete
    // TRACE is built from the literal method name rather than from a predefined constant.
    AddressingRaceMethod.Trace -> HttpMethod("TRACE")
}

/**
 * Distinguishes this PrioritizedHttpClientConfigDeclaration from other bindings of the same type.
 */
val KoinBootQualifiers.addressingPlugin: StringQualifier
    get() = _q("AddressingPlugin")

val KtorAddressingAutoConfiguration: KoinAutoConfiguration = koinAutoConfiguration {
    val properties = runCatching {
        // Collect the "addressing*" entries of the managed properties, strip the prefix and decode them.
        val koinProperties = koin.scopeRegistry.rootScope
            .getOrNull<KoinProperties>(managedKoinProperties)
            ?: return@runCatching null
        // A key such as "addressing.appId" becomes "appId", and a bare "addressing" key becomes
        // the empty string.
        val values = koinProperties
            .filterKeys { it.startsWith("addressing") }
            .mapKeys { it.key.removePrefix("addressing").trimStart('.') }
        if (values.isEmpty()) return@runCatching null
        // A single empty key means the whole config was supplied as one value under "addressing",
        // so it is converted directly; otherwise the stripped key map is turned into an object.
        val element: JsonElement = if (values.size == 1 && values.keys.first() == "") {
            convertToFinalJsonElement(values.values.first())
        } else {
            convertMapToJsonElement(values)
        }
        // Unknown keys are ignored, so extra addressing entries do not break decoding.
        val json = Json { ignoreUnknownKeys = true }
        json.decodeFromJsonElement<AddressingProperties?>(element)
    }.getOrElse {
        // Any exception from lookup or decoding is treated as absent config, so nothing is
        // registered.
        koin.logger.warn("Failed to get property instance: ${AddressingProperties::class}: ${it.message}")
        null
    } ?: return@koinAutoConfiguration
    if (!hasRequiredCredentials(properties)) {
        return@koinAutoConfiguration
    }
    // Runs only after the credential check, so tunables are validated only when addressing is
    // actually enabled.
    requireValidTunables(properties)

    module {
        // Register default platform and accompanying object only when missing instance.
        if (missInstances(TypeQualifier(ClientAttributes::class))) {
            single<ClientAttributes> {
                ClientAttributes()
            }
        }

        if (missInstances(TypeQualifier(Persistence::class))) {
            single<Persistence> {
                // Data lives in an "addressing" subdirectory of the app's data dir, which requires
                // a Context in Koin.
                val files = get<Context>().files
                return@single FilePersistence(
                    Path(files.dataDir.resolve("addressing").toString())
                )
            }
        }

        if (missInstances(TypeQualifier(LogSink::class))) {
            single<LogSink> { KermitAddressingLogSink() }
        }

        // Unlike the defaults above, the client and registry are declared unconditionally, and
        // their get() calls resolve when the singleton is first requested.
        single<AddressingClient> {
            AddressingClient(
                properties.appId,
                properties.initConfigB64,
                get(),
                get(),
                get()
            )
        }

        single<AddressingRegistry> { AddressingRegistry(get<AddressingClient>()) }

        if (missInstances(TypeQualifier(NetworkReachability::class))) {
            single<NetworkReachability> {
                NetworkReachability(get<Context>())
            }
        }

        single<PrioritizedHttpClientConfigDeclaration>(
            qualifier = KoinBootQualifiers.addressingPlugin
        ) {
            // The Routing priority orders this declaration among the other HttpClient config
            // declarations.
            PrioritizedHttpClientConfigDeclaration(HttpClientConfigPriority.Routing) {
                install(AddressingPlugin) {
                    // Uses the AddressingRegistry singleton declared above.
                    registry = get()
                    applyTunables(properties)

                    // 复用 Koin 中 app 级的同一个 NetworkReachability 实例
                    isOnline = get<NetworkReachability>()::isOnline
                }
            }
        }
    }
}
