/*
 * Defines typed Ktor request attribute keys for opting a request out of signing or out of the
 * security handling, plus a request-builder extension that sets the signing flag.
 */
package com.yy.myuko.api.secure

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.util.AttributeKey
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.KType
import kotlin.reflect.typeOf

/**
 * typeOf is wrapped in runCatching, so a failure to build the KType leaves null instead of
 * throwing while the file initializes. The TypeInfo then carries only the Boolean class.
 */
private val skipSignatureType: KType? = runCatching {
  typeOf<Boolean>()
}.getOrNull()

private val skipSecurityType: KType? = runCatching {
  typeOf<Boolean>()
}.getOrNull()

val skipSignatureKey:
    AttributeKey<Boolean> =
    AttributeKey(
        "ApiSecurity.SkipSignature",
        TypeInfo(type = Boolean::class, kotlinType = skipSignatureType),
      )

val skipSecurityKey: AttributeKey<Boolean> =
    AttributeKey(
        "ApiSecurity.SkipSecurity",
        TypeInfo(type = Boolean::class, kotlinType = skipSecurityType),
      )

/**
 * Marks the current outgoing request so that it is not signed.
 */
fun HttpRequestBuilder.skipApiSignature() {
  attributes.put(skipSignatureKey, true)
}
