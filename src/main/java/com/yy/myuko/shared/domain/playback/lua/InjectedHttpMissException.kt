/*
 * Thrown when no injected entry matches the method, URL and sequence of a request. The message
 * carries the URL hash code, not the URL.
 */
package com.yy.myuko.shared.domain.playback.lua

class InjectedHttpMissException(
    private val method: String,
    url: String,
    private val seq: Int,
) : RuntimeException(
    buildString {
        append("注入表缺少上游响应: method=")
        append(method)
        append(" seq=")
        append(seq)
        append(" requestFingerprint=")
        append(url.hashCode())
    },
) {
    private val requestFingerprint = url.hashCode().toString()
}
