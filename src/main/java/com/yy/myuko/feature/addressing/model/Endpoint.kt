package com.yy.myuko.feature.addressing.model

/** 解析出的端点（host 与 ip 均可为空）。 */
data class Endpoint(
    val protocol: String,
    val host: String?,
    val ip: String?,
    val port: Int,
    val priority: Int,
    val weight: Int,
)
