package com.yy.myuko.shared.presentation.screen.welfare

import arrow.core.Either

/**
 * 上报分享记录，成功后提示并刷新数据，失败时展示错误信息。
 */
private class WelfareViewModel10_1(
    private val model: WelfareViewModel,
    private val action: WelfareAction.ReportShare,
) {
    suspend fun invoke() {
        when (val result = model.reportShareUseCase(action.platform)) {
            is Either.Right -> {
                // A blank server message falls back to a default text, so the toast is never
                // empty.
                val shareMessage = result.value.message.ifBlank { "分享成功" }
                model.poseEffect(WelfareEffect.ReportShareSuccess(shareMessage))
                // 分享记录上报成功后刷新数据。
                model.refreshAfterAction()
            }
            is Either.Left -> {
                // On failure only the error is shown. Data is not refreshed.
                val error = result.value
                model.poseEffect(WelfareEffect.ShowMessage(error.message))
            }
        }
    }
}
