/*
 * Registers the vault constants and then the six cipher algorithms, once per process, with
 * double-checked locking; the volatile flag lets later calls return without taking the lock.
 */
@file:JvmName("AlgorithmsKt")

package com.yy.myuko.feature.encryptionsdk.crypto

import com.yy.myuko.feature.encryptionsdk.security.initVaultConsts

private object AlgorithmsLock

@Volatile
private var initialized = false

fun ensureAlgorithmsRegistered() {
    if (initialized) {
        return
    }
    synchronized(AlgorithmsLock) {
        if (!initialized) {
            initVaultConsts()
            registerMagicXor()
            registerMagicRc4()
            registerMagicBase64()
            registerMagicTea()
            registerMagicChaCha20()
            registerMagicBlowfish()
            // Set only after every step returns, so a throw leaves it false and the next call
            // retries.
            initialized = true
        }
    }
}
