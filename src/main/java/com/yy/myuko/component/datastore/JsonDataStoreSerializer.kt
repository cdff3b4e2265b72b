/*
 * Converts values to and from UTF-8 JSON text for Okio-backed DataStore, using the given
 * KSerializer and Json settings.
 */
package com.yy.myuko.component.datastore

import androidx.datastore.core.okio.OkioSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import okio.BufferedSink
import okio.BufferedSource

/**
 * JSON数据存储序列化器
 */
class JsonDataStoreSerializer<T>(
  override val defaultValue: T,
  private val serializer: KSerializer<T>,
  private val json: Json,
) : OkioSerializer<T> {
  override suspend fun readFrom(source: BufferedSource): T {
    val content = source.readUtf8()
    // 如果内容为空，返回默认值
    if (content.isBlank()) return defaultValue
    // Non-blank content that is not valid JSON for this serializer makes decodeFromString throw.
    return json.decodeFromString(serializer, content)
  }

  override suspend fun writeTo(
    value: T,
    sink: BufferedSink,
  ) { sink.writeUtf8(json.encodeToString(serializer, value)) }
}
