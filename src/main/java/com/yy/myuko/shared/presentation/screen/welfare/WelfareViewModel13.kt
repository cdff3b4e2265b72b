package com.yy.myuko.shared.presentation.screen.welfare

import com.yy.myuko.shared.domain.auth.model.LoginState
import com.yy.myuko.shared.domain.login.LoginEvent

/**
 * 打开兑换会员 sheet。
 */
private class WelfareViewModel13(
    private val model: WelfareViewModel,
) {
    suspend fun invoke(action: WelfareAction.ShowExchangeSheet) {
        // 未登录时弹出全局登录浮层。
        if (model.authRepository.loginState.value !is LoginState.LoggedIn) {
            // Returns early, so the sheet state is untouched until the user logs in.
            model.loginOverlay.show(LoginEvent.Generic("登录后即可兑换会员"))
            return
        }
        // The selection is overwritten each time the sheet opens.
        model.updateState { state ->
            state.copy(
                showExchangeSheet = true,
                selectedExchangeLevelId = action.preferredLevelId,
            )
        }
    }
}
