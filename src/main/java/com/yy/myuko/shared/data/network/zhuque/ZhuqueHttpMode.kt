/*
 * Three transport modes; parse accepts exact strings such as "ZhuQueOnly", and null, unknown or
 * differently cased input falls back to HttpOnly.
 */
package com.yy.myuko.shared.data.network.zhuque

internal enum class ZhuqueHttpMode {
    HttpOnly,
    ZhuquePreferred,
    ZhuqueOnly;

    companion object {
        fun parse(raw: String?): ZhuqueHttpMode {
            return when (raw) {
                "ZhuQueOnly" -> ZhuqueOnly
                "ZhuQuePreferred" -> ZhuquePreferred
                "HTTPOnly" -> HttpOnly
                else -> HttpOnly
            }
        }
    }
}
