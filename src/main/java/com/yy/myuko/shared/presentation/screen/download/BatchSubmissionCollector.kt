/*
 * Forwards each emitted batch download submission to the view model's handleBatchSubmission, so a
 * submissions flow can be collected with this class.
 */
package com.yy.myuko.shared.presentation.screen.download

import com.yy.myuko.shared.domain.download.BatchDownloadSubmission
import kotlinx.coroutines.flow.FlowCollector

/** 批量下载提交持续收集,逐条交给 [handleBatchSubmission] 处理。 */
private class BatchSubmissionCollector(
    private val viewModel: DownloadSelectViewModel,
) : FlowCollector<BatchDownloadSubmission> {
    override suspend fun emit(value: BatchDownloadSubmission) = viewModel.handleBatchSubmission(value)
}
