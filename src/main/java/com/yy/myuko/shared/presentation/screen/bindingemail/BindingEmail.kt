/*
 * Builds the email-binding screen in Compose from a stateless scaffold and a view-model-driven
 * screen. The scaffold stacks a title bar, description, email field, captcha field and submit
 * button with theme spacing. The screen entry collects the view model's state with lifecycle
 * awareness and listens for one-off side effects to navigate back or show toasts. The content
 * composable turns that state into widget inputs and sends every user interaction back to the view
 * model as a BindingEmailAction, so state flows down and actions flow up.
 */
package com.yy.myuko.shared.presentation.screen.bindingemail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.yy.myuko.core.ui.foundation.extension.TextFieldSyncEffect
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.toast.LocalToaster
import com.yy.myuko.shared.presentation.widget.CaptchaTextField
import com.yy.myuko.shared.presentation.widget.EmailTextField
import com.yy.myuko.shared.presentation.widget.NavBar
import com.yy.myuko.shared.presentation.widget.UniversalButton

/**
 * Places each caller-supplied slot in a top-aligned column, so the order and spacing stay fixed
 * while the contents can change.
 */
@Composable
fun BindingEmailScaffold(
  bindingEmailTitleBar: @Composable ColumnScope.() -> Unit,
  bindingEmailDescription: @Composable ColumnScope.() -> Unit,
  emailTextField: @Composable ColumnScope.() -> Unit,
  captchaTextField: @Composable ColumnScope.() -> Unit,
  submitButton: @Composable ColumnScope.() -> Unit,
  modifier: Modifier = Modifier,
) {
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    bindingEmailTitleBar()
    Spacer(modifier = Modifier.height(MyukoTheme.paddings.large))
    bindingEmailDescription()
    Spacer(modifier = Modifier.height(MyukoTheme.paddings.large))
    emailTextField()
    Spacer(modifier = Modifier.height(MyukoTheme.paddings.large))
    captchaTextField()
    // The gap above the submit button uses giant padding, while the gaps between the other slots
    // use large padding.
    Spacer(modifier = Modifier.height(MyukoTheme.paddings.giant))
    submitButton()
  }
}

@Composable
fun BindingEmailScreen(
  onBack: () -> Unit,
  model: BindingEmailViewModel = viewModel(
    factory = viewModelFactory {
      // viewModel() returns the instance held by the current ViewModelStoreOwner, so this
      // no-argument factory only runs when no instance exists yet.
      initializer { BindingEmailViewModel() }
    },
  ),
) {
  // The effect below is keyed only on model, so it reads the latest onBack through this holder
  // instead of restarting collection when the caller passes a new lambda.
  val onBackState = rememberUpdatedState(onBack)
  val toaster = LocalToaster.current

  // Collection restarts only when a different view model instance arrives, and it is cancelled
  // when the screen leaves composition.
  LaunchedEffect(model) {
    model.sideEffects.collect { effect ->
      when (effect) {
        BindingEmailEffect.NavigateBack -> onBackState.value()
        is BindingEmailEffect.ShowToast -> toaster.show(effect.message)
        // These effects need no handling on this screen, so they map to Unit.
        BindingEmailEffect.BindSuccess,
        BindingEmailEffect.DismissPermanently,
        -> Unit
      }
    }
  }

  val uiState by model.state.collectAsStateWithLifecycle()

  BindingEmailScreenContent(
    state = uiState,
    onAction = { action -> model.dispatchAction(action) },
  )
}

@Composable
internal fun BindingEmailScreenContent(
  state: BindingEmailUiState,
  onAction: (BindingEmailAction) -> Unit,
  modifier: Modifier = Modifier,
) {
  // The widget lambdas read actionState.value when they fire, so they always call the newest
  // onAction without being rebuilt.
  val actionState = rememberUpdatedState(onAction)
  // initialText is only read on first composition, and later values of state.emailPrefix and
  // state.captcha reach the fields through the sync effects below.
  val emailPrefixTextFieldState = rememberTextFieldState(initialText = state.emailPrefix)
  val captchaTextFieldState = rememberTextFieldState(initialText = state.captcha)

  TextFieldSyncEffect(textFieldState = emailPrefixTextFieldState, text = state.emailPrefix) { text ->
    actionState.value(BindingEmailAction.EmailPrefixChanged(text))
  }
  TextFieldSyncEffect(textFieldState = captchaTextFieldState, text = state.captcha) { text ->
    actionState.value(BindingEmailAction.CaptchaChanged(text))
  }

  val currentSuffix = state.currentSuffix
  // The branch order matters because sending takes priority over the countdown. For example, with
  // isCaptchaSending false and captchaCountdown 42 the label is "42s", and a countdown of 0 falls
  // through to the send label.
  val captchaButtonText = when {
    state.isCaptchaSending -> "发送中..."
    state.captchaCountdown > 0 -> "${state.captchaCountdown}s"
    else -> "发送验证码"
  }

  // Because background comes before padding in the modifier chain, the page color fills the whole
  // area, including the horizontal padding.
  BindingEmailScaffold(
    bindingEmailTitleBar = {
      NavBar(
        title = "绑定邮箱",
        onBack = { actionState.value(BindingEmailAction.Back) },
      )
    },
    bindingEmailDescription = {
    },
    emailTextField = {
      EmailTextField(
        state = emailPrefixTextFieldState,
        currentSuffix = currentSuffix,
        suffixes = state.emailSuffixes,
        onSuffixSelected = { index ->
          actionState.value(BindingEmailAction.SuffixSelected(index))
        },
      )
    },
    captchaTextField = {
      CaptchaTextField(
        state = captchaTextFieldState,
        buttonText = captchaButtonText,
        buttonEnabled = state.canSendCaptcha,
        onClickSend = { actionState.value(BindingEmailAction.SendCaptcha) },
      )
    },
    submitButton = {
      UniversalButton(
        text = "确认绑定",
        modifier = Modifier.fillMaxWidth(),
        enabled = state.canSubmit,
        loading = state.isLoading,
        onClick = { actionState.value(BindingEmailAction.Submit) },
      )
    },
    modifier = modifier
      .background(MyukoTheme.colorScheme.bgColorPage)
      .padding(horizontal = MyukoTheme.paddings.huge)
      .fillMaxSize(),
  )
}
