/*
 * Builds a JsonDataStoreSerializer. By default, Json ignores unknown keys when reading and writes
 * default-valued properties as indented text.
 */
package com.yy.myuko.component.datastore

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

fun <T> jsonDataStoreSerializer(
  defaultValue: T,
  serializer: KSerializer<T>,
  json: Json = Json {
    ignoreUnknownKeys = true
    encodeDefaults = true
    prettyPrint = true
  }
): JsonDataStoreSerializer<T> = JsonDataStoreSerializer(
  defaultValue,
  serializer,
  json
)
