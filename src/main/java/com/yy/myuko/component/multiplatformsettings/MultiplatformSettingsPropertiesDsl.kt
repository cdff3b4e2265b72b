package com.yy.myuko.component.multiplatformsettings

import com.yy.myuko.component.koin.KoinProperties

/**
 * Properties DSL of the settings component: keys under "multiplatformSettings".
 */
fun KoinProperties.multiplatformSettings(block: MultiplatformSettingsPropertiesScope.() -> Unit) {
    block(MultiplatformSettingsPropertiesScope(this, "multiplatformSettings"))
}

class MultiplatformSettingsPropertiesScope internal constructor(
    private val props: KoinProperties,
    private val prefix: String,
) {
    /**
     * Settings of the desktop store; the Android store ignores them.
     */
    fun desktop(block: DeskTopScope.() -> Unit) {
        block(DeskTopScope(props, "$prefix.desktop"))
    }
}

class DeskTopScope internal constructor(private val props: KoinProperties, private val prefix: String) {
    /**
     * Write-only; stored under prefix + ".name".
     */
    var name: String
        get() = error("Access to write-only property name in scope class com.yy.myuko.component.multiplatformsettings.DeskTopScope is not allowed")
        set(value) {
            props.properties["$prefix.name"] = value
        }
}
