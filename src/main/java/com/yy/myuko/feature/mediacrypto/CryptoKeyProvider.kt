/*
 * Returns a persistent 16-byte key: it reads the key file when that file holds exactly 16 bytes,
 * and otherwise generates a random key and stores it through a temporary file that is renamed into
 * place.
 */
package com.yy.myuko.feature.mediacrypto

import com.yy.myuko.core.io.SystemPath
import java.io.File
import java.security.SecureRandom

/**
 * The device's media key: 16 random bytes kept in [keyFile], created on first use.
 */
class CryptoKeyProvider(
    private val keyFile: SystemPath,
) {
    private val lock = Any()

    /**
     * The lock stops two callers on this instance from each generating and writing a different
     * key.
     */
    fun getKey(): ByteArray = synchronized(lock) {
        val file = File(keyFile.path.toString())
        // A file of any other length counts as no key and is overwritten.
        if (file.isFile && file.length() == KEY_SIZE.toLong()) return file.readBytes()
        val key = ByteArray(KEY_SIZE).also { SecureRandom().nextBytes(it) }
        file.parentFile?.mkdirs()
        val temp = File(file.parentFile, file.name + ".tmp")
        temp.writeBytes(key)
        if (!temp.renameTo(file)) {
            file.writeBytes(key)
            temp.delete()
        }
        key
    }

    private companion object {
        const val KEY_SIZE = 16
    }
}
