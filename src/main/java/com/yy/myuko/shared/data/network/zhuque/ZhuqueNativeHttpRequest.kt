/*
 * Plain value holder for a request's method, path, query, multi-valued headers and raw body bytes.
 */
package com.yy.myuko.shared.data.network.zhuque

internal data class ZhuqueNativeHttpRequest(
    val method: String,
    val path: String,
    val query: String,
    val trailingQuery: Boolean,
    val headers: Map<String, List<String>>,
    val body: ByteArray,
)
