/*
 * Installs Ktor's Auth plugin with the given providers and limits re-authorization to 401
 * responses whose JSON body code is in a fixed set. installApiAuth passes the providers to
 * addProviders, which registers them and sends each response through shouldReauthorize.
 */
@file:JvmName("InstallApiAuthKt")

package com.yy.myuko.api.response

import io.ktor.client.HttpClientConfig
import io.ktor.client.call.body
import io.ktor.client.call.save
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.AuthConfig
import io.ktor.client.plugins.auth.AuthProvider
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.json.JsonElement

private val renewableAuthCodes = setOf(4012)

fun HttpClientConfig<*>.installApiAuth(
    providers: List<AuthProvider>
) {
    // With no providers, the Auth plugin is not installed at all.
    if (providers.isEmpty()) return

    Auth {
        addProviders(providers, this)
    }
}

private fun addProviders(providers: List<AuthProvider>, config: AuthConfig) {
    config.providers += providers
    config.reAuthorizeOnResponse { response -> shouldReauthorize(response) }
}

// Re-authorizes only on 401 responses whose body carries a renewable auth code.
internal suspend fun shouldReauthorize(response: HttpResponse): Boolean {
    if (response.status != HttpStatusCode.Unauthorized) return false

    val code = runCatching {
        // save() buffers the body so it can be read here and again later, and a body that fails to
        // parse gives no code, so the result is false.
        response.call.save().response.body<ApiResponse<JsonElement>>().code
    }.getOrNull() ?: return false

    return code in renewableAuthCodes
}
