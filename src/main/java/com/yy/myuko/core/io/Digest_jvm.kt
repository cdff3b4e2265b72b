/*
 * Hashes a kotlinx-io source with a JDK MessageDigest, reading it to its end in 8192-byte chunks,
 * and leaves the source open.
 */
package com.yy.myuko.core.io

import java.security.MessageDigest
import kotlinx.io.Source

fun Source.readAndDigest(algorithm: DigestAlgorithm): ByteArray = when (algorithm) {
    DigestAlgorithm.MD5 -> digest("MD5")
    DigestAlgorithm.SHA256 -> digest("SHA-256")
    DigestAlgorithm.SHA1 -> digest("SHA-1")
}

private fun Source.digest(algorithm: String): ByteArray {
    val messageDigest = MessageDigest.getInstance(algorithm)
    return ByteArray(8192).let {
        do {
            // Only -1 ends the loop, so a read that returns 0 just reads again.
            val read = readAtMostTo(it)
            if (read != -1) {
                messageDigest.update(it, 0, read)
            }
        } while (read != -1)

        messageDigest.digest()
    }
}
