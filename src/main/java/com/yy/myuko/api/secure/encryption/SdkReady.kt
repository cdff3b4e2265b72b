/*
 * An await outcome carrying a ready EncryptionSDK, compared by value.
 */
package com.yy.myuko.api.secure.encryption

import com.yy.myuko.feature.encryptionsdk.EncryptionSDK

internal data class SdkReady(val sdk: EncryptionSDK) : AwaitOutcome
