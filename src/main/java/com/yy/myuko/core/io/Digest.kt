/*
 * Hashes an in-memory byte string by first copying it into a buffer.
 */
package com.yy.myuko.core.io

import kotlinx.io.Buffer
import kotlinx.io.bytestring.ByteString
import kotlinx.io.write

fun digest(bytes: ByteString, algorithm: DigestAlgorithm): ByteArray =
    Buffer().apply { write(bytes) }.readAndDigest(algorithm)
