package com.yy.myuko.feature.cast.ssdp

/** What tells two announcements of one location apart: the announcing service and its boot id. */
internal data class ResolutionIdentity(
    val location: String,
    val usn: String?,
    val bootId: String?,
)

/** A location resolved successfully, not resolved again for its identity until [expiresAtMillis]. */
internal data class ResolvedLocationLease(
    val identity: ResolutionIdentity,
    val expiresAtMillis: Long,
) {
    fun matches(other: ResolutionIdentity): Boolean = identity == other
}

internal fun Map<String, String>.toResolutionIdentity(location: String): ResolutionIdentity =
    ResolutionIdentity(location = location, usn = this["usn"], bootId = this["bootid.upnp.org"])

/** The announcement's CACHE-CONTROL max-age in milliseconds (1800 s when absent). */
internal fun Map<String, String>.deviceLeaseMillis(): Long {
    val seconds = this["cache-control"]
        ?.split(',')
        ?.map { it.trim() }
        ?.firstOrNull { it.startsWith("max-age", ignoreCase = true) }
        ?.substringAfter('=')
        ?.trim()
        ?.toLongOrNull()
        ?: 1_800L
    return seconds.coerceAtLeast(0L) * 1_000L
}

internal fun saturatingAdd(a: Long, b: Long): Long {
    val sum = a + b
    return if (((a xor sum) and (b xor sum)) < 0) Long.MAX_VALUE else sum
}
