/*
 * Pins one security snapshot to a Ktor request through an attribute key, so each later step for
 * that request sees the same config, generation and SDK.
 */
@file:JvmName("ActiveSecuritySnapshotKt")

package com.yy.myuko.api.secure

import com.yy.myuko.api.secure.encryption.EncryptionSDKManager
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.util.AttributeKey

internal val activeSecuritySnapshotKey = AttributeKey<ActiveSecuritySnapshot>(
    name = "ApiSecurity.ActiveSnapshot"
)

internal suspend fun bindActiveSecuritySnapshot(
    builder: HttpRequestBuilder,
    securityManager: EncryptionSDKManager,
    timeoutMs: Long
): ActiveSecuritySnapshot? {
    // A snapshot already bound to this builder is returned as it is.
    builder.attributes.getOrNull(activeSecuritySnapshotKey)?.let { return it }

    // Uses the current snapshot, or else waits up to timeoutMs for one; if none comes, nothing is
    // stored.
    val snapshot = securityManager.activeSnapshot.value
        ?: securityManager.awaitActiveSnapshot(timeoutMs)
        ?: return null

    builder.attributes.put(activeSecuritySnapshotKey, snapshot)
    return snapshot
}
