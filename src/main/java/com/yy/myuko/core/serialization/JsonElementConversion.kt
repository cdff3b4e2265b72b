package com.yy.myuko.core.serialization

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Turns flat dotted keys into nested objects: {"a.b": 1, "a.c": 2} becomes {"a": {"b": 1, "c": 2}}.
 * A key that is both a value and a parent of other keys throws [IllegalStateException].
 */
fun convertMapToJsonElement(map: Map<String, Any?>): JsonElement {
    val root = KeyNode()
    map.forEach { (key, value) ->
        val parts = key.split('.')
        var node = root
        parts.dropLast(1).forEach { part ->
            node = node.getOrPut(part) { KeyNode() } as? KeyNode
                ?: error("Property key conflict: $key lies under a key that holds a value")
        }
        check(node[parts.last()] !is KeyNode) { "Property key conflict: $key holds a value and other keys" }
        node[parts.last()] = value
    }
    return convertToFinalJsonElement(root)
}

/** An object made from dotted keys, told apart from map values. */
private class KeyNode : LinkedHashMap<String, Any?>()

/**
 * Converts a property value: maps become objects (keys as strings), iterables and arrays become
 * arrays, enums their names, strings, numbers and booleans primitives, null [JsonNull]; anything
 * else its string form.
 */
fun convertToFinalJsonElement(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is Map<*, *> -> JsonObject(value.entries.associate { (k, v) -> k.toString() to convertToFinalJsonElement(v) })
    is Iterable<*> -> JsonArray(value.map(::convertToFinalJsonElement))
    is Array<*> -> JsonArray(value.map(::convertToFinalJsonElement))
    is Boolean -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is String -> JsonPrimitive(value)
    is Enum<*> -> JsonPrimitive(value.name)
    else -> JsonPrimitive(value.toString())
}
