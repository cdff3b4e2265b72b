package com.yy.myuko.component.koin

import org.koin.core.Koin

class KoinProperties(
    val properties: MutableMap<String, Any?> = mutableMapOf(),
    private val koin: Koin? = null
):Map<String,Any?> by properties{

    private var currentKey:String = ""

    // Falls back to Koin properties when the key has no local value
    override fun get(key: String): Any? {
        // Keys mapped to null also fall back to Koin. Without koin, null is returned.
        return if(properties[key] == null)
            koin?.getProperty(key)
        else properties[key]!!
    }

    /**
     * Null is never reported as contained, even when a key maps to null.
     */
    override fun containsValue(value: Any?): Boolean {
        if(value == null) return false
        return  properties.containsValue(value)
    }
}
