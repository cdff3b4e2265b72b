/*
 * Fetches exchange plans and, for logged-in users, the coin balance at the same time, then passes
 * both to the view model as an UpdateExchangeData action. If the plans fail, loading stops with an
 * error message; if only the balance fails, it falls back to zero.
 */
package com.yy.myuko.shared.presentation.screen.download

import com.yy.myuko.shared.domain.welfare.model.toExchangePlanGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/** Combines plans and info results. */
internal class ExchangeDataLoader(
    private val model: DownloadSelectViewModel,
) {
    /** Fetches VIP/exchange plans and center info, then dispatches UpdateExchangeData or records the error. */
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val plansDeferred = scope.async { LoadVipPlans(model)(scope) }
        // The balance is requested only when logged in; otherwise infoResult stays null and the
        // balance becomes 0.
        val infoDeferred = if (model.state.value.isLoggedIn) {
            scope.async { LoadVipCenterInfo(model)(scope) }
        } else null

        val plansResult = plansDeferred.await()
        val infoResult = infoDeferred?.await()

        // Plans are required, so on failure the loading flag is cleared here, since no update
        // action will follow.
        if (plansResult.isLeft()) {
            val error = plansResult.leftOrNull()!!
            model.updateState { copy(isExchangeDataLoading = false, exchangeDataErrorMessage = error.message) }
            return
        }

        val coinBalance = when {
            infoResult == null -> 0L
            infoResult.isLeft() -> {
                val error = infoResult.leftOrNull()!!
                model.log.w { "LoadExchangeData: getVipCenterInfo 失败: ${error.message}" }
                0L
            }
            else -> infoResult.getOrNull()?.coinBalance ?: 0L
        }

        // For example, two groups holding 2 and 3 plans give a flat list of 5 plans plus 2 mapped
        // groups.
        val groups = plansResult.getOrNull()?.groups ?: emptyList()
        model.dispatchAction(
            DownloadSelectAction.UpdateExchangeData(
                plans = groups.flatMap { it.plans },
                coinBalance = coinBalance,
                exchangeGroups = groups.map { it.toExchangePlanGroup() },
            ),
        )
    }
}
