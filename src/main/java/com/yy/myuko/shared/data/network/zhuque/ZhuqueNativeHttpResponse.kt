package com.yy.myuko.shared.data.network.zhuque

/**
 * Abstract base of a response the native transport returns: status, multi-valued headers and raw
 * body bytes, turned into a Ktor call by the transport plugin.
 */
abstract class ZhuqueNativeHttpResponse {
    abstract val statusCode: Int
    abstract val headers: Map<String, List<String>>
    abstract val body: ByteArray
}
