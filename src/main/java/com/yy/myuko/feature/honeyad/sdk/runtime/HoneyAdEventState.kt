package com.yy.myuko.feature.honeyad.sdk.runtime

import com.yy.myuko.feature.honeyad.sdk.model.HoneyRewardAdEvent

/**
 * 当前事件是否表示 SDK 侧可展示态。
 */
internal fun HoneyRewardAdEvent.toReadyState(currentReady: Boolean): Boolean =
    when (this) {
        is HoneyRewardAdEvent.Loaded,
        is HoneyRewardAdEvent.AutoLoadSuccess,
        -> true

        is HoneyRewardAdEvent.Shown,
        is HoneyRewardAdEvent.FailedToLoad,
        is HoneyRewardAdEvent.FailedToShow,
        is HoneyRewardAdEvent.Closed,
        -> false

        else -> currentReady
    }
