/*
 * Each scope holds the shared KoinProperties and a dotted prefix. Every nested call builds the
 * child scope with one segment appended, and only the leaf setters write into the map, where
 * decoding KtorProperties later strips "ktor" and reads the rest.
 */
package com.yy.myuko.component.ktor

import com.yy.myuko.component.koin.KoinProperties

/**
 * Properties DSL of the Ktor component: `ktor { client { contentNegotiation { json { ... } } } }`
 * writes keys under "ktor.client.contentNegotiation.json".
 */
fun KoinProperties.ktor(block: KtorPropertiesScope.() -> Unit) {
    block(KtorPropertiesScope(this, "ktor"))
}

class KtorPropertiesScope internal constructor(private val props: KoinProperties, private val prefix: String) {
    fun client(block: ClientScope.() -> Unit) {
        // Appends ".client", matching the client field of KtorProperties.
        block(ClientScope(props, "$prefix.client"))
    }
}

class ClientScope internal constructor(private val props: KoinProperties, private val prefix: String) {
    fun contentNegotiation(block: ContentNegotiationConfigScope.() -> Unit) {
        block(ContentNegotiationConfigScope(props, "$prefix.contentNegotiation"))
    }
}

class ContentNegotiationConfigScope internal constructor(private val props: KoinProperties, private val prefix: String) {
    fun json(block: JsonConfigScope.() -> Unit) {
        block(JsonConfigScope(props, "$prefix.json"))
    }
}

class JsonConfigScope internal constructor(private val props: KoinProperties, private val prefix: String) {
    /**
     * Write-only; stored under prefix + ".coerceInputValues".
     */
    var coerceInputValues: Boolean
        get() = error("Access to write-only property coerceInputValues in scope class com.yy.myuko.component.ktor.JsonConfigScope is not allowed")
        set(value) {
            // With the prefix built by the chain above, the key is
            // "ktor.client.contentNegotiation.json.coerceInputValues", which decodes into
            // KtorProperties.JsonConfig.coerceInputValues.
            props.properties["$prefix.coerceInputValues"] = value
        }

    /**
     * Write-only; stored under prefix + ".encodeDefaults".
     */
    var encodeDefaults: Boolean
        get() = error("Access to write-only property encodeDefaults in scope class com.yy.myuko.component.ktor.JsonConfigScope is not allowed")
        set(value) {
            // A later write of the same key replaces the earlier value in the map.
            props.properties["$prefix.encodeDefaults"] = value
        }
}
