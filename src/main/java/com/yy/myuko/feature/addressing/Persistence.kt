package com.yy.myuko.feature.addressing

/**
 * Key-value byte storage the addressing client keeps its state in.
 */
interface Persistence {
    fun load(key: String): ByteArray?

    fun store(key: String, value: ByteArray)

    fun remove(key: String)
}
