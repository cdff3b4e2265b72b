/*
 * Provides a write-only DSL that stores the app config payload strings into the shared
 * KoinProperties map. Each setter writes to the key prefix.name: with prefix "api.appconfig",
 * setting payload0 fills "api.appconfig.payload0". A repeated set replaces the previous value, and
 * every getter throws through writeOnly.
 */
package com.yy.myuko.api.secure

import com.yy.myuko.component.koin.KoinProperties

/**
 * Properties DSL scope of "api.appconfig"; each write-only property is stored under
 * prefix + "." + its name.
 */
class ApiAppConfigPropertiesScope internal constructor(
    private val props: KoinProperties,
    private val prefix: String
) {
    var payload0: String
        get() = writeOnly("payload0")
        set(value) {
            props.properties["$prefix.payload0"] = value
        }

    var payload1: String
        get() = writeOnly("payload1")
        set(value) {
            props.properties["$prefix.payload1"] = value
        }

    var payload2: String
        get() = writeOnly("payload2")
        set(value) {
            props.properties["$prefix.payload2"] = value
        }

    var payload3: String
        get() = writeOnly("payload3")
        set(value) {
            props.properties["$prefix.payload3"] = value
        }

    var payloadV: String
        get() = writeOnly("payloadV")
        set(value) {
            props.properties["$prefix.payloadV"] = value
        }

    /**
     * Returns Nothing, so each getter always throws an IllegalStateException naming the property.
     */
    private fun writeOnly(name: String): Nothing =
        error("Access to write-only property $name in scope class com.yy.myuko.api.secure.ApiAppConfigPropertiesScope is not allowed")
}
