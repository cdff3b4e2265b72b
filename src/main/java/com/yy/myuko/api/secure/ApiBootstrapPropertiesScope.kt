/*
 * A write-only config scope: assigning backgroundRefreshThresholdMs stores it in the shared Koin
 * properties under "<prefix>.backgroundRefreshThresholdMs", and reading it throws.
 */
package com.yy.myuko.api.secure

import com.yy.myuko.component.koin.KoinProperties

class ApiBootstrapPropertiesScope internal constructor(
    private val props: KoinProperties,
    private val prefix: String
) {
    var backgroundRefreshThresholdMs: Long
        get() = error("Access to write-only property backgroundRefreshThresholdMs in scope class com.yy.myuko.api.secure.ApiBootstrapPropertiesScope is not allowed")
        set(value) {
            props.properties.put("$prefix.backgroundRefreshThresholdMs", value)
        }
}
