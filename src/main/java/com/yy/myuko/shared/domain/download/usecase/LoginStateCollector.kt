/*
 * On every login-state emission, pauses sessions of any owner other than the one derived from the
 * new state. If that owner key exists and the network is online, it then recovers that owner's
 * persisted sessions.
 */
package com.yy.myuko.shared.domain.download.usecase

import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.download.downloadOwnerKeyOrNull
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

internal class LoginStateCollector(
    private val coordinator: BatchDownloadCoordinator
) : FlowCollector<LoginState> {
    override suspend fun emit(value: LoginState) {
        // Both steps run under sessionOperationMutex, so they cannot interleave with other session
        // operations.
        coordinator.sessionOperationMutex.withLock {
            val ownerKey = value.downloadOwnerKeyOrNull()
            coordinator.pauseSessionsExcept(ownerKey)
            if (ownerKey != null && coordinator.networkMonitor.isOnline.value) {
                coordinator.recoverPersistedSessionsLocked(ownerKey)
            }
        }
    }
}
