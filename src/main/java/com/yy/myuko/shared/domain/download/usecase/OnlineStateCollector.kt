/*
 * On every connectivity change, while holding sessionOperationMutex, recovers the current owner's
 * persisted sessions when online and pauses them when offline. Without a current owner key it does
 * nothing.
 */
package com.yy.myuko.shared.domain.download.usecase

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

internal class OnlineStateCollector(
    private val coordinator: BatchDownloadCoordinator
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        coordinator.sessionOperationMutex.withLock {
            val ownerKey = coordinator.currentOwnerKey() ?: return@withLock
            if (value) {
                coordinator.recoverPersistedSessionsLocked(ownerKey)
            } else {
                coordinator.pauseSessionsForOwner(ownerKey)
            }
        }
    }
}
