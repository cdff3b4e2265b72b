/*
 * Retries a failed quality fetch for the currently open sheet.
 */
package com.yy.myuko.shared.presentation.screen.download

import kotlinx.coroutines.launch

/**
 * 画质拉取失败后重试:复用当前 sheet,置 loading=true 并清除错误,
 * 再在后台重新拉取清晰度。没有 sheet 时不处理。
 */
internal fun DownloadSelectViewModel.handleRetryQualityLoad(action: DownloadSelectAction.RetryQualityLoad) {
    // Without an open sheet there is nothing to retry, so the action is dropped.
    val current = state.value.qualitySheet ?: return

    updateState { copy(qualitySheet = current.copy(isLoading = true, errorMessage = null)) }
    // The loading flag is already set before this fetch starts.
    backgroundScope.launch { fetchQualitiesInto() }
}
