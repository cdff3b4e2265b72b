/*
 * A write-only scope for heartbeat settings. enabled and intervalMs are stored in the shared Koin
 * properties under "<prefix>.enabled" and "<prefix>.intervalMs".
 */
package com.yy.myuko.api.secure

import com.yy.myuko.component.koin.KoinProperties

class ApiHeartbeatPropertiesScope internal constructor(
    private val props: KoinProperties,
    private val prefix: String
) {
    var enabled: Boolean
        get() = error("Access to write-only property enabled in scope class com.yy.myuko.api.secure.ApiHeartbeatPropertiesScope is not allowed")
        set(value) {
            props.properties.put("$prefix.enabled", value)
        }

    /**
     * Like enabled, reading this throws, and it can only be assigned.
     */
    var intervalMs: Long
        get() = error("Access to write-only property intervalMs in scope class com.yy.myuko.api.secure.ApiHeartbeatPropertiesScope is not allowed")
        set(value) {
            props.properties.put("$prefix.intervalMs", value)
        }
}
