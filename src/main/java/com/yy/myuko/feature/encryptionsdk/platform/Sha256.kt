/*
 * Computes the SHA-256 digest of a byte array, always 32 bytes, with a fresh MessageDigest on each
 * call.
 */
package com.yy.myuko.feature.encryptionsdk.platform

import java.security.MessageDigest

fun sha256(input: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(input)
