/*
 * Fetches VIP center info by delegating to the view model's getVipCenterInfoUseCase and returns
 * its Either unchanged: a WelfareError on the left, VipCenterInfo on the right.
 */
package com.yy.myuko.shared.presentation.screen.download

import arrow.core.Either

import com.yy.myuko.shared.domain.welfare.error.WelfareError
import com.yy.myuko.shared.domain.welfare.model.VipCenterInfo

import kotlinx.coroutines.CoroutineScope

/**
 * 获取 VIP 中心信息。
 *
 * @param viewModel 当前所属的 [DownloadSelectViewModel] 实例。
 */
internal class LoadVipCenterInfo(
    private val viewModel: DownloadSelectViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope): Either<WelfareError, VipCenterInfo> = viewModel.getVipCenterInfoUseCase()
}
