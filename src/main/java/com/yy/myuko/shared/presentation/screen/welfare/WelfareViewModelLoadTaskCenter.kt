package com.yy.myuko.shared.presentation.screen.welfare

import arrow.core.Either

import com.yy.myuko.shared.domain.welfare.error.WelfareError
import com.yy.myuko.shared.domain.welfare.model.TaskCenterInfo

internal class WelfareViewModelLoadTaskCenter(
    private val viewModel: WelfareViewModel,
) {

    /**
     * Returns the task list result untouched; errors go to the caller.
     */
    suspend operator fun invoke(): Either<WelfareError, TaskCenterInfo> =
        viewModel.getTaskListUseCase()
}
