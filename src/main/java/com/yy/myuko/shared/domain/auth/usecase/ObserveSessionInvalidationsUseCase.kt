/*
 * Exposes pending session invalidations as a flow that skips the null, nothing-pending state.
 */
package com.yy.myuko.shared.domain.auth.usecase

import com.yy.myuko.shared.domain.auth.AuthSessionEventRepository
import com.yy.myuko.shared.domain.auth.model.SessionInvalidation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/**
 * 尚未确认的会话失效信号；确认前同一信号不会重复发出。
 */
class ObserveSessionInvalidationsUseCase(
    private val repository: AuthSessionEventRepository,
) {
    /**
     * StateFlow drops a value equal to its current one, so an equal invalidation set twice before
     * acknowledgement is emitted once.
     */
    operator fun invoke(): Flow<SessionInvalidation> = repository.pendingSessionInvalidation.filterNotNull()
}
