/*
 * The scope writes straight into the shared KoinProperties map under its prefix.
 */
package com.yy.myuko.component.kermit

import co.touchlab.kermit.Severity
import com.yy.myuko.component.koin.KoinProperties

/**
 * Properties DSL scope of "kermit".
 */
class KermitPropertiesScope internal constructor(private val props: KoinProperties, private val prefix: String) {

    /**
     * Write-only; stored under prefix + ".severity".
     */
    var severity: Severity
        get() {
            error("Access to write-only property severity in scope class com.yy.myuko.component.kermit.KermitPropertiesScope is not allowed")
        }
        set(value) {
            // The Severity enum itself is stored; with the prefix "kermit" the key is
            // "kermit.severity".
            props.properties["$prefix.severity"] = value
        }
}
