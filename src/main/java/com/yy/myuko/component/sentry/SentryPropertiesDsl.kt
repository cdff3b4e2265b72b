package com.yy.myuko.component.sentry

import com.yy.myuko.component.koin.KoinProperties

/**
 * Properties DSL of the Sentry component: keys under "sentry", which [SentryExtender] reads.
 */
fun KoinProperties.sentry(block: SentryPropertiesScope.() -> Unit) {
    block(SentryPropertiesScope(this, "sentry"))
}

class SentryPropertiesScope internal constructor(private val props: KoinProperties, private val prefix: String) {
    /**
     * Write-only; stored under prefix + ".debug".
     */
    var debug: Boolean
        get() = error("Access to write-only property debug in scope class com.yy.myuko.component.sentry.SentryPropertiesScope is not allowed")
        set(value) {
            props.properties["$prefix.debug"] = value
        }
}
