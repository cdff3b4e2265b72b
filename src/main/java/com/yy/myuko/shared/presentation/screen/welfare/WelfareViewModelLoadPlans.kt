package com.yy.myuko.shared.presentation.screen.welfare

import arrow.core.Either

import com.yy.myuko.shared.domain.welfare.error.WelfareError
import com.yy.myuko.shared.domain.welfare.model.VipPlansResult

internal class WelfareViewModelLoadPlans(
    private val viewModel: WelfareViewModel,
) {

    /**
     * Passes the Either through unchanged; no state is written here.
     */
    suspend operator fun invoke(): Either<WelfareError, VipPlansResult> =
        viewModel.getVipPlansUseCase()
}
