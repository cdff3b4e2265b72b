/*
 * Registers sealed entries under vault ids 1 through 22, so lookups of those ids pass the
 * registration check in decryptVaultString. It runs from ensureAlgorithmsRegistered before any
 * algorithm is registered.
 */
@file:JvmName("VaultConstsKt")

package com.yy.myuko.feature.encryptionsdk.security

/**
 * Calling this again re-registers the same ids, and each entry replaces the earlier one under the
 * vault lock.
 */
fun initVaultConsts() {
    vaultRegister(1u, ByteArray(0))
    vaultRegister(2u, ByteArray(0))
    vaultRegister(3u, ByteArray(0))
    vaultRegister(4u, ByteArray(0))
    vaultRegister(5u, ByteArray(0))
    vaultRegister(6u, ByteArray(0))
    vaultRegister(7u, ByteArray(0))
    vaultRegister(8u, ByteArray(0))
    vaultRegister(9u, ByteArray(0))
    vaultRegister(10u, ByteArray(0))
    vaultRegister(11u, ByteArray(0))
    vaultRegister(12u, ByteArray(0))
    vaultRegister(13u, ByteArray(0))
    vaultRegister(14u, ByteArray(0))
    vaultRegister(15u, ByteArray(0))
    vaultRegister(16u, ByteArray(0))
    vaultRegister(17u, ByteArray(0))
    vaultRegister(18u, ByteArray(0))
    vaultRegister(19u, ByteArray(0))
    vaultRegister(20u, ByteArray(0))
    vaultRegister(21u, ByteArray(0))
    vaultRegister(22u, ByteArray(0))
}
