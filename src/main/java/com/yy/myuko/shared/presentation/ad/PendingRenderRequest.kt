package com.yy.myuko.shared.presentation.ad

import com.yy.myuko.shared.domain.ad.AdConfig
import com.yy.myuko.shared.domain.ad.SdkOutcome
import kotlinx.coroutines.CompletableDeferred

// 一次广告展示的待决状态：广告配置、等待 SDK 结果的 deferred，以及是否已获得奖励。
internal class PendingRenderRequest(
    val config: AdConfig,
    val deferred: CompletableDeferred<SdkOutcome>,
    var rewarded: Boolean = false,
)
