/*
 * Entry point of the app configuration DSL, scoped to the "app" key prefix.
 */
package com.yy.myuko.component.koin

import kotlin.Unit

private val loggerDefaults : AppProperties.Logger by lazy { AppProperties.Logger() }

fun KoinProperties.app( block : AppPropertiesScope.() -> Unit ) {
    block(AppPropertiesScope(this, "app"))
}
