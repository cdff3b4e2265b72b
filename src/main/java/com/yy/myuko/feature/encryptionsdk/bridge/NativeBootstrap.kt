@file:JvmName("NativeBootstrapKt")

package com.yy.myuko.feature.encryptionsdk.bridge

/**
 * Native bridge of the bootstrap key derivation in `magic_cipher`. The library is not part of
 * this build, so a call fails with UnsatisfiedLinkError; it is only reached with
 * `api.security.enabled=true`.
 */
external fun nativeBootstrapDeriveCandidateKeys(
    payload0: ByteArray,
    payload1: ByteArray,
    payload2: ByteArray,
    payload3: ByteArray,
    appId: String,
    timestamp: Long,
): List<ByteArray>

/** Native bridge: the config version assembled from the payload_v segment. */
external fun nativeBootstrapAssembleVersion(payloadV: ByteArray): Int
