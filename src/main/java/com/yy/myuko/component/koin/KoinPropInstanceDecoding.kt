package com.yy.myuko.component.koin

import com.yy.myuko.core.serialization.convertMapToJsonElement
import com.yy.myuko.core.serialization.convertToFinalJsonElement
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

/**
 * Decodes the properties under the [KoinPropInstance] prefix of [serializer]'s class, or null when
 * there are none, the same way the extenders read theirs.
 */
internal fun <T : Any> Map<String, Any?>.decodePropInstance(serializer: KSerializer<T>): T? {
    val prefix = serializer.descriptor.annotations.filterIsInstance<KoinPropInstance>().firstOrNull()?.preKey.orEmpty()
    val values = if (prefix.isEmpty()) this else filterKeys { it.startsWith(prefix) }
        .mapKeys { it.key.removePrefix(prefix).trimStart('.') }
    if (values.isEmpty()) return null
    val element = if (values.size == 1 && values.keys.first() == "") {
        convertToFinalJsonElement(values.values.first())
    } else {
        convertMapToJsonElement(values)
    }
    return Json { ignoreUnknownKeys = true }.decodeFromJsonElement(serializer.nullable, element)
}
