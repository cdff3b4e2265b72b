/*
 * Builds the welfare screen by connecting a WelfareViewModel to WelfareContent. State is collected
 * with lifecycle awareness, a load is requested once on entry, and one-off side effects become
 * toasts or calls to the navigation callbacks the caller supplies. User actions from the content
 * go straight back to the model's dispatchAction.
 */
package com.yy.myuko.shared.presentation.screen.welfare

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.ui.foundation.viewmodel.stateCollectAsStateWithLifecycle
import com.yy.myuko.core.ui.foundation.widgets.toast.LocalToaster
import com.yy.myuko.core.ui.foundation.widgets.toast.succeed

@Composable
fun WelfareScreen(
    onShowRules: () -> Unit = {},
    toGoldCoinDetail: () -> Unit = {},
    onTaskClick: () -> Unit = {},
    toRegister: () -> Unit = {},
    toHome: () -> Unit = {},
    toInvite: () -> Unit = {},
    onSignInClick: () -> Unit = {},
    padding: Dp = 0.dp,
    model: WelfareViewModel = viewModel { WelfareViewModel() },
) {
    val state by model.stateCollectAsStateWithLifecycle()
    val toaster = LocalToaster.current
    // Keyed on Unit, so Load is dispatched once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        model.dispatchAction(WelfareAction.Load)
    }
    // Keyed on model, so collection restarts if a different model instance is passed;
    // SignInSuccess shows no toast and triggers no navigation here.
    LaunchedEffect(model) {
        model.sideEffects.collect { effect ->
            when (effect) {
                is WelfareEffect.ShowMessage -> toaster.show(effect.message)
                is WelfareEffect.SignInSuccess -> Unit
                is WelfareEffect.TaskCompleteSuccess -> toaster.succeed(effect.message)
                is WelfareEffect.ReportShareSuccess -> toaster.succeed(effect.message)
                is WelfareEffect.NavigateToHome -> toHome()
                is WelfareEffect.NavigateToGoldCoinDetail -> toGoldCoinDetail()
                is WelfareEffect.NavigateToRegister -> toRegister()
                is WelfareEffect.NavigateToInvite -> toInvite()
            }
        }
    }
    // Calendar clicks go to the caller's onSignInClick rather than to the model.
    WelfareContent(
        state = state,
        onAction = model.dispatchAction,
        onCalendarClick = onSignInClick,
        bottomExtraPadding = padding,
    )
}
