/*
 * Nests DSL scopes by extending the key prefix, so logger inside app works under "app.logger".
 */
package com.yy.myuko.component.koin

import kotlin.Unit

class AppPropertiesScope internal constructor(private val props : KoinProperties, private val prefix: String) {

    fun logger( block: LoggerScope.() -> Unit ) {
        block( LoggerScope(props, "$prefix.logger"))
    }


}
