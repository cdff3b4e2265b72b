/*
 * Completes a welfare task by forwarding its id or code, and any ad-session nonce, to the
 * repository.
 */
package com.yy.myuko.shared.domain.welfare.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.welfare.WelfareRepository
import com.yy.myuko.shared.domain.welfare.error.WelfareError
import com.yy.myuko.shared.domain.welfare.model.TaskCompleteResult

/**
 * 完成任务并领取奖励。按 [taskId] 或 [taskCode] 指定任务；看广告任务带上广告会话的 [nonce]。
 */
class CompleteTaskUseCase(
    private val repository: WelfareRepository,
) {
    /**
     * Every argument defaults to null, so callers name only what they have.
     */
    suspend operator fun invoke(taskId: String? = null, taskCode: String? = null, nonce: String? = null): Either<WelfareError, TaskCompleteResult> = repository.completeTask(taskCode, taskId, nonce)
}
