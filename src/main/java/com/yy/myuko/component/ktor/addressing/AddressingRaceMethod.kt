/*
 * Enumerates the HTTP methods a race request may use; SerialName makes each constant encode and
 * decode as its uppercase method name.
 */
package com.yy.myuko.component.ktor.addressing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 寻址竞速可用的 HTTP 方法，序列化为大写的方法名。
 */
@Serializable
enum class AddressingRaceMethod {
    @SerialName("GET") Get,
    @SerialName("HEAD") Head,
    @SerialName("OPTIONS") Options,
    @SerialName("POST") Post,
    @SerialName("PUT") Put,
    @SerialName("PATCH") Patch,
    @SerialName("DELETE") Delete,
    @SerialName("TRACE") Trace,
}
