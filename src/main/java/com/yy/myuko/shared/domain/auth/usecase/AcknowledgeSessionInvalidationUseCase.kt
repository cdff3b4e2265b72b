/*
 * Forwards the acknowledgement of a handled session invalidation to the session event repository.
 */
package com.yy.myuko.shared.domain.auth.usecase

import com.yy.myuko.shared.domain.auth.AuthSessionEventRepository
import com.yy.myuko.shared.domain.auth.model.SessionInvalidation

/**
 * 确认已处理的会话失效信号；此后到来的新信号不受影响。
 */
class AcknowledgeSessionInvalidationUseCase(
    private val repository: AuthSessionEventRepository,
) {
    /**
     * A plain, non-suspending call; what gets cleared is decided by the repository.
     */
    operator fun invoke(invalidation: SessionInvalidation) {
        repository.acknowledgeSessionInvalidation(invalidation)
    }
}
