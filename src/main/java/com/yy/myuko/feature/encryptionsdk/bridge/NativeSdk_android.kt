package com.yy.myuko.feature.encryptionsdk.bridge

/**
 * Hands the active algorithm table to the native library (see [MagicSdkLib.init]); the library
 * is not part of this build.
 */
fun nativeSdkInit(keyIds: ByteArray, mcAlgoIds: ByteArray, keyLengths: ShortArray, rootLabel: ByteArray, codeLabel: ByteArray) {
    MagicSdkLib.init(keyIds, mcAlgoIds, keyLengths, rootLabel, codeLabel)
}
