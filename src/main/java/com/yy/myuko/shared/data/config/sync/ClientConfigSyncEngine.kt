package com.yy.myuko.shared.data.config.sync

import arrow.core.Either
import arrow.core.raise.either
import com.yy.myuko.business.base.error.DomainError
import com.yy.myuko.shared.data.config.api.ClientConfigApi
import com.yy.myuko.shared.data.config.model.ClientConfigBatchSetRequest
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Keeps one [ClientConfigLocalStore] in step with the account's cloud config: local edits of the
 * active owner are uploaded first (config/batchSet), then the server's values are pulled
 * (config/resolve) and applied unless new local edits are still waiting.
 */
class ClientConfigSyncEngine internal constructor(
    private val api: ClientConfigApi,
    private val localStore: ClientConfigLocalStore,
) {
    private val mutex = Mutex()

    /** Switches the store to [ownerKey] (blank for no account) without touching the server. */
    suspend fun activateOwner(ownerKey: String): Either<DomainError, Unit> = localStore.activateOwner(ownerKey)

    /** Uploads the pending edits of [ownerKey], then pulls the cloud values. */
    suspend fun sync(ownerKey: String): Either<DomainError, Unit> = mutex.withLock {
        either {
            localStore.activateOwner(ownerKey).bind()
            var pending: Map<String, String>? = null
            localStore.update { snapshot ->
                if (snapshot.pendingUpload && snapshot.pendingUploadOwnerId == ownerKey) {
                    pending = snapshot.cloudValues
                }
                LocalWriteDecision.Keep
            }.bind()
            pending?.let { values ->
                api.batchSet(ClientConfigBatchSetRequest(values)).bind()
                localStore.update { snapshot ->
                    // Only clear the flag if no newer edits arrived while the upload was in flight.
                    if (snapshot.cloudValues == values) LocalWriteDecision.ClearDirty(ownerKey) else LocalWriteDecision.Keep
                }.bind()
            }
            val remote = api.resolve().bind()
            localStore.update { snapshot ->
                // Edits made while the request was in flight win over the server's copy.
                if (snapshot.pendingUpload) LocalWriteDecision.Keep else LocalWriteDecision.ApplyRemote(remote.values)
            }.bind()
        }
    }
}

/**
 * Builds one [ClientConfigSyncEngine] per local store (each feature owns its own store).
 */
class ClientConfigSyncEngineFactory internal constructor(
    private val api: ClientConfigApi,
) {
    fun create(localStore: ClientConfigLocalStore): ClientConfigSyncEngine = ClientConfigSyncEngine(api, localStore)
}
