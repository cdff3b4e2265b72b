/*
 * Closed set of welfare screen actions, so a when over them can be exhaustive; the data objects
 * carry nothing, while CompleteTask, ShowExchangeSheet and ReportShare carry a task with an
 * optional nonce, an optional preferred level id, and a platform string.
 */
package com.yy.myuko.shared.presentation.screen.welfare

import com.yy.myuko.shared.domain.welfare.model.WelfareTask

sealed interface WelfareAction {
    data object Load : WelfareAction

    data object SignIn : WelfareAction

    data object ShowSignInDialog : WelfareAction

    data object DismissSignInDialog : WelfareAction

    data object WatchSignInDoubleAd : WelfareAction

    data object NavigateToGoldCoinDetail : WelfareAction

    data class CompleteTask(
        val task: WelfareTask,
        val nonce: String? = null,
    ) : WelfareAction

    data class ShowExchangeSheet(
        val preferredLevelId: String?,
    ) : WelfareAction

    data object DismissExchangeSheet : WelfareAction

    data object NavigateToHome : WelfareAction

    data object NavigateToRegister : WelfareAction

    data object NavigateToInvite : WelfareAction

    data class ReportShare(
        val platform: String,
    ) : WelfareAction
}
