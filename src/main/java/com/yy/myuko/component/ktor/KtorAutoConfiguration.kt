package com.yy.myuko.component.ktor

import com.yy.myuko.component.koin.KoinProperties
import com.yy.myuko.component.koin.configuration.KoinAutoConfiguration
import com.yy.myuko.component.koin.configuration.KoinBootQualifiers
import com.yy.myuko.component.koin.configuration.koinAutoConfiguration
import com.yy.myuko.component.koin.configuration.missInstances
import com.yy.myuko.component.koin.decodePropInstance
import com.yy.myuko.component.koin.managedKoinProperties
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier._q
import org.koin.core.scope.Scope
import org.koin.dsl.onClose

/**
 * Qualifier of the Json the shared HttpClient negotiates content with.
 */
val KoinBootQualifiers.ktorJsonQualifier: StringQualifier
    get() = _q("KtorJson")

/**
 * Registers the shared HttpClient (OkHttp engine, timeouts, JSON content negotiation, base URL
 * from `ktor.client.request.url`), its engine and its Json, each only when not bound already.
 * When the client is built, every qualified `HttpClientConfig<*>.() -> Unit` definition and every
 * [PrioritizedHttpClientConfigDeclaration] is applied, in [HttpClientConfigPriority] order; the
 * plain configurations count as [HttpClientConfigPriority.Standard] and go before the declarations
 * of that priority.
 */
val KtorAutoConfiguration: KoinAutoConfiguration = koinAutoConfiguration {
    val properties = koin.scopeRegistry.rootScope.getOrNull<KoinProperties>(managedKoinProperties)
        ?.decodePropInstance(KtorProperties.serializer()) ?: KtorProperties()

    module {
        if (missInstances(TypeQualifier(Json::class), KoinBootQualifiers.ktorJsonQualifier)) {
            single(KoinBootQualifiers.ktorJsonQualifier) {
                val json = properties.client.contentNegotiation.json
                Json {
                    ignoreUnknownKeys = json.ignoreUnknownKeys
                    coerceInputValues = json.coerceInputValues
                    encodeDefaults = json.encodeDefaults
                }
            }
        }
        if (missInstances(TypeQualifier(HttpClientEngine::class))) {
            single<HttpClientEngine> { OkHttp.create() } onClose { it?.close() }
        }
        if (missInstances(TypeQualifier(HttpClient::class))) {
            single<HttpClient> { httpClientDefinition(properties) } onClose { it?.close() }
        }
    }
}

private fun Scope.httpClientDefinition(properties: KtorProperties): HttpClient {
    val configurations = qualifiedHttpClientConfigs().map { HttpClientConfigPriority.Standard to it } +
        getAll<PrioritizedHttpClientConfigDeclaration>().map { it.priority to it.block }
    return HttpClient(get<HttpClientEngine>()) {
        install(HttpTimeout) {
            requestTimeoutMillis = properties.client.timeout.requestTimeoutMillis
            connectTimeoutMillis = properties.client.timeout.connectTimeoutMillis
            socketTimeoutMillis = properties.client.timeout.socketTimeoutMillis
        }
        install(ContentNegotiation) {
            json(get<Json>(KoinBootQualifiers.ktorJsonQualifier))
        }
        val baseUrl = properties.client.request.url
        if (baseUrl.isNotBlank()) {
            defaultRequest { url(baseUrl) }
        }
        configurations.sortedBy { it.first }.forEach { (_, block) -> block() }
    }
}

/**
 * The `HttpClientConfig<*>.() -> Unit` definitions of the root scope that carry a qualifier.
 */
private fun Scope.qualifiedHttpClientConfigs(): List<HttpClientConfig<*>.() -> Unit> {
    val rootScope = getKoin().scopeRegistry.rootScope
    return getKoin().instanceRegistry.instances.values
        .map { it.beanDefinition }
        .distinct()
        .filter { it.primaryType == Function1::class && it.qualifier != null && it.scopeQualifier == rootScope.scopeQualifier }
        .map { rootScope.get<HttpClientConfig<*>.() -> Unit>(it.qualifier) }
}
