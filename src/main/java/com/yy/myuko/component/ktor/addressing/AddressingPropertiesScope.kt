package com.yy.myuko.component.ktor.addressing

import com.yy.myuko.component.koin.KoinProperties

/**
 * 注入 Addressing 组件专属配置键的作用域，键名以 [prefix] 为前缀。
 */
class AddressingPropertiesScope(
    private val props: KoinProperties,
    private val prefix: String,
) {
    var raceEnabled: Boolean
        get() = error("raceEnabled is write-only")
        set(enabled) {
            // The key is "$prefix.raceEnabled". For example, the prefix "addressing" gives
            // "addressing.raceEnabled".
            props.properties.put("$prefix.raceEnabled", enabled)
        }
}

/**
 * Entry point of the addressing properties DSL: `addressing { raceEnabled = true }` writes
 * "addressing.raceEnabled".
 */
fun KoinProperties.addressing(block: AddressingPropertiesScope.() -> Unit) {
    AddressingPropertiesScope(this, "addressing").block()
}
