/*
 * Pairs raw request body bytes with an optional content type string.
 */
package com.yy.myuko.shared.data.network.zhuque

internal data class ZhuquePlainRequestBody(
    val bytes: ByteArray,
    val contentType: String?,
)
