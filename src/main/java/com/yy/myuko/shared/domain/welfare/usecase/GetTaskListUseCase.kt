/*
 * Loads the task centre from the welfare repository, optionally narrowed to one tab.
 */
package com.yy.myuko.shared.domain.welfare.usecase

import arrow.core.Either
import com.yy.myuko.shared.domain.welfare.WelfareRepository
import com.yy.myuko.shared.domain.welfare.error.WelfareError
import com.yy.myuko.shared.domain.welfare.model.TaskCenterInfo

/**
 * 任务中心：钱包、签到概况与任务列表。
 */
class GetTaskListUseCase(
    private val repository: WelfareRepository,
) {
    /**
     * A null tab code, the default, is forwarded as null.
     */
    suspend operator fun invoke(tabCode: String? = null): Either<WelfareError, TaskCenterInfo> = repository.getTaskList(tabCode)
}
