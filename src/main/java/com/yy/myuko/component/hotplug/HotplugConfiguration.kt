package com.yy.myuko.component.hotplug

import com.yy.myuko.component.koin.KoinProperties
import com.yy.myuko.component.koin.configuration.KoinBootQualifiers
import com.yy.myuko.component.koin.decodePropInstance
import com.yy.myuko.component.koin.managedKoinProperties
import com.yy.myuko.component.ktor.KtorProperties
import com.yy.myuko.component.ktor.ktorJsonQualifier
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The hotplug client's resolved settings: the server URL and the ARC1 credentials.
 */
data class HotplugConfiguration(
    val baseUrl: String,
    val appId: String,
    val appSecret: String,
)

/** The "hotplug.*" properties of the booted container (defaults when none are set). */
fun Scope.hotplugProperties(): HotplugProperties =
    getOrNull<KoinProperties>(managedKoinProperties)?.decodePropInstance(HotplugProperties.serializer())
        ?: HotplugProperties()

internal fun resolveHotplugConfiguration(
    properties: HotplugProperties,
    ktorProperties: KtorProperties,
    scope: Scope,
    parametersHolder: ParametersHolder,
): HotplugConfiguration = HotplugConfiguration(
    baseUrl = properties.url.ifBlank { ktorProperties.client.request.url },
    appId = properties.appId,
    appSecret = properties.appSecret,
)

/**
 * Builds the hotplug HttpClient on the shared engine and Json: base URL, and every request signed
 * with ARC1 (the plugin refuses blank credentials when the client is built).
 */
internal fun createHotplugDefinition(
    properties: HotplugProperties,
    scope: Scope,
    parametersHolder: ParametersHolder,
): HttpClient {
    val ktorProperties = scope.getOrNull<KoinProperties>(managedKoinProperties)
        ?.decodePropInstance(KtorProperties.serializer()) ?: KtorProperties()
    val configuration = resolveHotplugConfiguration(properties, ktorProperties, scope, parametersHolder)
    return HttpClient(scope.get<HttpClientEngine>()) {
        install(ContentNegotiation) { json(scope.get<Json>(KoinBootQualifiers.ktorJsonQualifier)) }
        defaultRequest { configureDefaultRequest(configuration.baseUrl, this) }
        install(HotplugArc1Auth) { configureArc1Auth(configuration.appId, configuration.appSecret, this) }
    }
}

internal fun configureDefaultRequest(baseUrl: String, builder: DefaultRequest.DefaultRequestBuilder) {
    if (baseUrl.isNotBlank()) builder.url(baseUrl)
}

internal fun configureArc1Auth(appId: String, appSecret: String, config: HotplugArc1AuthConfig) {
    config.appId = appId
    config.appSecret = appSecret
}
