package com.yy.myuko.shared.presentation.screen.welfare

import arrow.core.Either

import com.yy.myuko.shared.domain.membership.error.MembershipError
import com.yy.myuko.shared.domain.membership.model.MembershipCatalog

internal class WelfareViewModelLoadCatalog(
    private val viewModel: WelfareViewModel,
) {

    /**
     * Returns the use case result as is; the caller handles MembershipError.
     */
    suspend operator fun invoke(): Either<MembershipError, MembershipCatalog> =
        viewModel.getMembershipCatalogUseCase()
}
