/*
 * Entry point of the kermit configuration DSL; the block gets a scope rooted at the "kermit" key
 * prefix.
 */
package com.yy.myuko.component.kermit

import com.yy.myuko.component.koin.KoinProperties

private val kermitPropertiesDefaults : KermitProperties by lazy { KermitProperties() }

/**
 * Kermit 配置参数集的 Dsl
 */
fun KoinProperties.kermit( block : KermitPropertiesScope.() -> Unit) {
    block(KermitPropertiesScope(this, "kermit"))
}
