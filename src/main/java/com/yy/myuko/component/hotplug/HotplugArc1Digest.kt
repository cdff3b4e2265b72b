package com.yy.myuko.component.hotplug

import com.yy.myuko.core.crypto.toHexLowercase
import java.security.MessageDigest
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

private val arc1DateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd").withZone(ZoneOffset.UTC)

/**
 * The UTC date of [epochSeconds] as yyyyMMdd, the date part of the ARC1 credential scope.
 */
internal fun utcDateString(epochSeconds: Long): String = arc1DateFormat.format(Instant.ofEpochSecond(epochSeconds))

/**
 * SHA-256 of [bytes] as lowercase hex.
 */
internal fun sha256Hex(bytes: ByteArray): String = MessageDigest.getInstance("SHA-256").digest(bytes).toHexLowercase()
