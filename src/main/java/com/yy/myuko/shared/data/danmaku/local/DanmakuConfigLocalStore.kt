/*
 * Connects the danmaku preferences store to the client-config sync contract. update shows the sync
 * engine the current cloud values and pending-upload state, then applies the decision it returns.
 * activateOwner swaps the live config between per-owner snapshots. Each read-decide-write runs
 * inside one dataStore.updateData transform, so it is a single atomic store update, and the
 * outcome comes back as Either through safeDbCall.
 */
package com.yy.myuko.shared.data.danmaku.local

import arrow.core.Either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.config.sync.ClientConfigLocalStore
import com.yy.myuko.shared.data.config.sync.LocalConfigSnapshot
import com.yy.myuko.shared.data.config.sync.LocalWriteDecision
import com.yy.myuko.shared.data.core.BaseDao
import com.yy.myuko.shared.data.danmaku.mapper.toData
import com.yy.myuko.shared.data.danmaku.mapper.toDanmakuConfig
import com.yy.myuko.shared.data.danmaku.mapper.toDomain
import com.yy.myuko.shared.data.danmaku.mapper.toServerValues
import com.yy.myuko.shared.data.danmaku.model.DanmakuOwnerSnapshot
import com.yy.myuko.shared.data.danmaku.model.DanmakuPreferences

class DanmakuConfigLocalStore(
    private val dataStore: DanmakuDataStore,
) : ClientConfigLocalStore, BaseDao {
    override suspend fun update(
        decide: suspend (LocalConfigSnapshot) -> LocalWriteDecision,
    ): Either<DomainError, Unit> = safeDbCall {
        dataStore.updateData { current: DanmakuPreferences ->
            val snapshot = LocalConfigSnapshot(
                cloudValues = current.toDomain().toServerValues(),
                pendingUpload = current.pendingUpload,
                pendingUploadOwnerId = current.pendingUploadOwner,
            )
            // decide runs inside the transform, so it judges exactly the state that will be
            // replaced. Keep writes current back unchanged.
            when (val decision = decide(snapshot)) {
                LocalWriteDecision.Keep -> current
                is LocalWriteDecision.ApplyRemote -> {
                    // Remote values are merged over the current config. The owner key and stored
                    // snapshots are then copied back from current, so a remote write cannot change
                    // the active owner or drop other owners' snapshots.
                    val merged = decision.values.toDanmakuConfig(current.toDomain()).toData()
                    merged.copy(
                        activeOwnerKey = current.activeOwnerKey,
                        ownerSnapshots = current.ownerSnapshots,
                    )
                }
                is LocalWriteDecision.ClearDirty -> {
                    // The dirty flag is cleared only when it belongs to the owner named by the
                    // decision and that owner is still active. If the user switched owners in the
                    // meantime, the flag stays set.
                    if (current.pendingUpload &&
                        current.pendingUploadOwner == decision.ownerKey &&
                        current.activeOwnerKey == decision.ownerKey
                    ) {
                        current.copy(
                            pendingUpload = false,
                            pendingUploadOwner = "",
                        )
                    } else {
                        current
                    }
                }
            }
        }
        Unit
    }

    /**
     * Activating the owner that is already active is a no-op. Otherwise the outgoing owner's
     * config and dirty state are saved as a snapshot, and the target's snapshot, if any, becomes
     * the live config.
     */
    override suspend fun activateOwner(ownerKey: String): Either<DomainError, Unit> = safeDbCall {
        dataStore.updateData { current ->
            if (current.activeOwnerKey == ownerKey) return@updateData current

            val currentConfig = current.toDomain()
            // Example: active "a", switching to "b". The map gains "a" with the current values,
            // "b" is read from it, and "b" is removed at the end, so ownerSnapshots holds only
            // inactive owners.
            val snapshots = current.ownerSnapshots + (
                current.activeOwnerKey to DanmakuOwnerSnapshot(
                    values = currentConfig.toServerValues(),
                    pendingUpload = current.pendingUpload,
                    pendingUploadOwner = current.pendingUploadOwner,
                )
            )
            val target = snapshots[ownerKey]
            // The base is the current config with blocked words emptied, so one owner's block list
            // never carries over to another. A stored snapshot's values are merged over that base.
            val targetConfig = target?.values
                ?.toDanmakuConfig(currentConfig.copy(blockedWords = emptyList()))
                ?: currentConfig.copy(blockedWords = emptyList())

            // Words blocked while no owner was active move over to the first owner that signs in.
            val claimAnonymousWords = current.activeOwnerKey.isBlank() &&
                ownerKey.isNotBlank() &&
                currentConfig.blockedWords.isNotEmpty()
            val mergedConfig = if (claimAnonymousWords) {
                targetConfig.copy(
                    blockedWords = (targetConfig.blockedWords + currentConfig.blockedWords).distinct(),
                )
            } else {
                targetConfig
            }
            // The new owner is dirty if anonymous words were just added or its snapshot was
            // already awaiting upload. pendingUploadOwner is set to ownerKey only in that case.
            val pendingUpload = claimAnonymousWords || target?.pendingUpload == true

            mergedConfig.toData().copy(
                activeOwnerKey = ownerKey,
                ownerSnapshots = snapshots - ownerKey,
                pendingUpload = pendingUpload,
                pendingUploadOwner = when {
                    pendingUpload -> ownerKey
                    else -> ""
                },
            )
        }
        Unit
    }
}
