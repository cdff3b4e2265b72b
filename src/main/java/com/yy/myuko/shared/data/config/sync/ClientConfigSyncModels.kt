package com.yy.myuko.shared.data.config.sync

/**
 * What a [ClientConfigLocalStore] holds when the sync engine looks at it: the values that
 * mirror the cloud keys, and whether an owner has local edits not yet uploaded.
 */
data class LocalConfigSnapshot(
    val cloudValues: Map<String, String>,
    val pendingUpload: Boolean,
    val pendingUploadOwnerId: String,
)

/**
 * The sync engine's answer to a [LocalConfigSnapshot], applied by the local store in the same
 * write.
 */
sealed interface LocalWriteDecision {
    /** Leave the local store as it is. */
    data object Keep : LocalWriteDecision

    /** Replace the cloud-mirrored values with the server's [values]. */
    data class ApplyRemote(val values: Map<String, String>) : LocalWriteDecision

    /** The pending edits of [ownerKey] reached the server; clear the dirty flag. */
    data class ClearDirty(val ownerKey: String) : LocalWriteDecision
}
