package com.yy.myuko.shared.presentation.screen.welfare

import com.yy.myuko.shared.domain.welfare.model.TaskType

internal class WelfareViewModelCompleteTask(
    private val action: WelfareAction.CompleteTask,
    private val viewModel: WelfareViewModel,
) {

    suspend operator fun invoke() {
        // 看广告任务走广告流程,其余任务直接完成
        if (action.task.taskType == TaskType.WatchAd) {
            viewModel.completeWatchAdTask(action.task)
        } else {
            viewModel.completeNormalTask(action)
        }
    }
}
