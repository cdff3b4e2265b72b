package com.yy.myuko.feature.addressing.model

/** 不可变的信封快照。 */
data class EnvelopeSnapshot(
    val configVersion: String,
    val tenantId: String,
    val appId: String,
    val ttl: Int,
    val resolvedAtSec: Long,
    val keyId: String,
    val releaseId: String,
    val grayRelease: Boolean,
    val signed: Boolean,
)
