/*
 * Wraps the JCA AES/CBC/PKCS5Padding cipher for AES-128 encryption and for AES-128 or AES-256
 * decryption. Key and IV lengths are checked before the try block, so a bad length surfaces as
 * IllegalArgumentException. Any JCA error, such as bad padding on decrypt, is rethrown as
 * RuntimeException with the cause kept. Each call builds a fresh Cipher, so calls share no state.
 */
package com.yy.myuko.core.crypto

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

fun aes128CbcEncrypt(key: ByteArray, iv: ByteArray, plaintext: ByteArray): ByteArray {
    require(key.size == 16) { "key must be 16 bytes (AES-128), got ${key.size}" }
    require(iv.size == 16) { "iv must be 16 bytes (AES block size), got ${iv.size}" }
    return try {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        // The padding always adds 1 to 16 bytes, so 20 bytes of plaintext give 32 bytes of output,
        // and 16 bytes also give 32.
        cipher.doFinal(plaintext)
    } catch (e: Exception) {
        throw RuntimeException("AES-128-CBC encrypt failed: ${e.message}", e)
    }
}

fun aes128CbcDecrypt(key: ByteArray, iv: ByteArray, ciphertext: ByteArray): ByteArray {
    require(key.size == 16) { "key must be 16 bytes (AES-128), got ${key.size}" }
    require(iv.size == 16) { "iv must be 16 bytes (AES block size), got ${iv.size}" }
    return try {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        cipher.doFinal(ciphertext)
    } catch (e: Exception) {
        throw RuntimeException("AES-128-CBC decrypt failed: ${e.message}", e)
    }
}

fun aes256CbcDecrypt(key: ByteArray, iv: ByteArray, ciphertext: ByteArray): ByteArray {
    require(key.size == 32) { "key must be 32 bytes (AES-256), got ${key.size}" }
    require(iv.size == 16) { "iv must be 16 bytes (AES block size), got ${iv.size}" }
    return try {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // The transformation string matches the AES-128 path, and the 32-byte key is what selects
        // AES-256.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        cipher.doFinal(ciphertext)
    } catch (e: Exception) {
        throw RuntimeException("AES-256-CBC decrypt failed: ${e.message}", e)
    }
}
