/*
 * Fetches the VIP plan list by delegating to the view model's getVipPlansUseCase and returns its
 * Either unchanged: a WelfareError on the left, VipPlansResult on the right.
 */
package com.yy.myuko.shared.presentation.screen.download

import arrow.core.Either

import com.yy.myuko.shared.domain.welfare.error.WelfareError
import com.yy.myuko.shared.domain.welfare.model.VipPlansResult

import kotlinx.coroutines.CoroutineScope

/**
 * 获取 VIP 套餐列表。
 *
 * @param viewModel 当前所属的 [DownloadSelectViewModel] 实例。
 */
internal class LoadVipPlans(
    private val viewModel: DownloadSelectViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope): Either<WelfareError, VipPlansResult> = viewModel.getVipPlansUseCase()
}
