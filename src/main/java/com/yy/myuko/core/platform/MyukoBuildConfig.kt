package com.yy.myuko.core.platform

/**
 * Build configuration (a release build). [properties] are the build's boot properties; the API
 * base URL `ktor.client.request.url` is taken from the system property of that name, else from the
 * environment variable `KTOR_CLIENT_REQUEST_URL`, and is absent when neither is set. The hot-update
 * credentials `hotplug.appId`/`hotplug.appSecret` are taken from the system properties of those names.
 */
object MyukoBuildConfig {
    val isDebug: Boolean = false

    val versionName: String = "1.0.0"

    private const val REQUEST_URL_KEY = "ktor.client.request.url"

    private val HOTPLUG_CREDENTIAL_KEYS = listOf("hotplug.appId", "hotplug.appSecret")

    val properties: Map<String, Any>
        get() = buildMap {
            (System.getProperty(REQUEST_URL_KEY) ?: System.getenv("KTOR_CLIENT_REQUEST_URL"))
                ?.let { put(REQUEST_URL_KEY, it) }
            HOTPLUG_CREDENTIAL_KEYS.forEach { key -> System.getProperty(key)?.let { put(key, it) } }
        }
}
