package com.yy.myuko.component.koin

import org.koin.core.logger.Level

/**
 * Properties DSL scope of "app.logger".
 */
class LoggerScope internal constructor(private val props: KoinProperties, private val prefix: String) {

    /**
     * Write-only; stored under prefix + ".level".
     */
    var level: Level
        get() {
            error("Access to write-only property level in scope class com.yy.myuko.component.koin.LoggerScope is not allowed")
        }
        set(value) {
            props.properties["$prefix.level"] = value
        }
}
