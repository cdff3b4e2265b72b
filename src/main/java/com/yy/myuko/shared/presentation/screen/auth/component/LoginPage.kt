/*
 * Draws a login form with account and password fields, a submit button, two text links and a
 * notice at the bottom. The caller owns both TextFieldState objects, the loading flag and every
 * action. This composable only reads the field text to decide whether the button is enabled, and
 * it forwards taps through the given callbacks. On submit, focus is cleared before onSubmit runs.
 */
package com.yy.myuko.shared.presentation.screen.auth.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.screen.auth.AuthScreenWidgets
import com.yy.myuko.shared.presentation.widget.PasswordTextField
import com.yy.myuko.shared.presentation.widget.InputTextField
import com.yy.myuko.shared.presentation.widget.SingleText
import com.yy.myuko.shared.presentation.widget.UniversalButton
import com.yy.myuko.core.ui.foundation.widgets.Spacer as FoundationSpacer

@Composable
fun AuthScreenWidgets.LoginPage(
    account: TextFieldState,
    password: TextFieldState,
    isLoading: Boolean = false,
    toRegister: () -> Unit,
    toForgetPassword: () -> Unit,
    onSubmit: () -> Unit,
) {
    // This is recomputed on each recomposition from the current field text. Blank means empty or
    // whitespace only, so an account of "  " keeps the button disabled. isLoading is passed to the
    // button separately and does not change this value.
    val canSubmit = account.text.isNotBlank() && password.text.isNotBlank()
    // The focus manager is read here because a CompositionLocal can only be read during
    // composition, not inside the later click lambda.
    val manager = LocalFocusManager.current

    // imePadding reserves space for the on-screen keyboard, and verticalScroll lets the form
    // scroll when the space that remains is too short.
    Column(
      modifier = Modifier.fillMaxSize().imePadding().verticalScroll(rememberScrollState()),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {

      Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
        horizontalAlignment = Alignment.Start,
      ) {
        InputTextField(account, "请输入用户名/邮箱/手机号")
        PasswordTextField(
          state = password,
          placeholder = "请输入密码",
        )
      }

      FoundationSpacer(MyukoTheme.paddings.giant)

      Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
        horizontalAlignment = Alignment.Start,
      ) {
        // The click clears focus before calling onSubmit, so no text field stays focused while the
        // submission runs.
        UniversalButton(
          text = "登录",
          modifier = Modifier.fillMaxWidth(),
          enabled = canSubmit,
          loading = isLoading,
          onClick = { manager.clearFocus(); onSubmit() },
        )
      }

      FoundationSpacer(MyukoTheme.paddings.huge)

      Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
      ) {
        // Setting indication to null removes the visual press feedback. Each link remembers its
        // own interaction source, so the source stays the same across recompositions.
        SingleText(
          text = "新用户注册",
          modifier = Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = { toRegister() },
          ),
          color = MyukoTheme.colorScheme.brandColor,
          style = MyukoTheme.typography.bodyMedium
        )

        SingleText(
          text = "忘记密码",
          modifier = Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = { toForgetPassword() },
          ),
          color = MyukoTheme.colorScheme.brandColor,
          style = MyukoTheme.typography.bodyMedium
        )
      }

      Spacer(modifier = Modifier.weight(1f))

      // The fixed notice is placed below the links, with huge vertical padding above and below it.
      AttentionIconText(
        modifier = Modifier.padding(vertical = MyukoTheme.paddings.huge),
        text = "每日最多切换设备3次，超过将限制登录。",
      )
    }
  }
