package com.yy.myuko.shared.presentation.screen.welfare

import arrow.core.Either

import com.yy.myuko.shared.domain.welfare.error.WelfareError
import com.yy.myuko.shared.domain.welfare.model.VipCenterInfo

internal class WelfareViewModelLoadVipInfo(
    private val viewModel: WelfareViewModel,
) {

    /**
     * Forwards the VIP center result as is; the caller maps WelfareError.
     */
    suspend operator fun invoke(): Either<WelfareError, VipCenterInfo> =
        viewModel.getVipCenterInfoUseCase()
}
