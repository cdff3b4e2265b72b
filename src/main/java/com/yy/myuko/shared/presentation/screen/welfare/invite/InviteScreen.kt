/*
 * The invite screen. It collects InviteViewModel's state, and it handles one-off effects in a
 * LaunchedEffect because the clipboard and the toaster come from composition locals. All user
 * input goes back through the single onAction as InviteAction values. The content shows a spinner,
 * a retry prompt, or the info card plus a bind card while no inviter is bound.
 */
package com.yy.myuko.shared.presentation.screen.welfare.invite

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.viewmodel.stateCollectAsStateWithLifecycle
import com.yy.myuko.core.ui.foundation.widgets.toast.LocalToaster
import com.yy.myuko.core.ui.foundation.widgets.toast.succeed
import com.yy.myuko.shared.domain.welfare.model.InviteInfo
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.Return
import com.yy.myuko.shared.presentation.widget.SingleText

/**
 * 邀请好友页：我的邀请码（可复制）、已邀请人数与双方奖励；未绑定过邀请人时可填写邀请码。
 */
@Composable
fun InviteScreen(
    onBack: () -> Unit,
    viewModel: InviteViewModel = viewModel { InviteViewModel() },
) {
    val state by viewModel.stateCollectAsStateWithLifecycle()
    val toaster = LocalToaster.current
    val clipboard = LocalClipboardManager.current
    // Keyed on the view model, so collection starts once and restarts only if a different view
    // model is supplied.
    LaunchedEffect(viewModel) {
        viewModel.sideEffects.collect { effect ->
            when (effect) {
                is InviteEffect.CopyToClipboard -> {
                    // The code is written to the clipboard before the success toast is shown.
                    clipboard.setText(AnnotatedString(effect.text))
                    toaster.succeed("已复制邀请码")
                }
                is InviteEffect.BindSuccess -> toaster.succeed(effect.message)
                is InviteEffect.ShowMessage -> toaster.show(effect.message)
            }
        }
    }
    // dispatchAction is passed as the single callback for every intent in the content.
    InviteContent(state = state, onAction = viewModel.dispatchAction, onBack = onBack)
}

@Composable
fun InviteContent(
    state: InviteState,
    onAction: (InviteAction) -> Unit,
    onBack: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MyukoTheme.colorScheme.bgColorPage),
    ) {
        InviteTitleBar(title = "邀请好友", onBack = onBack)
        val info = state.inviteInfo
        // isLoading is checked first, then a missing inviteInfo. Load does not set isLoading
        // again, so during a retry this prompt stays on screen until info arrives or a failure
        // message is posted.
        when {
            state.isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }

            info == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                TextButton(onClick = { onAction(InviteAction.Load) }) { Text("加载失败，点击重试") }
            }

            else -> Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(MyukoTheme.paddings.large),
                verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
            ) {
                // Copy only dispatches the action; the view model posts the clipboard effect if a
                // code is held.
                InviteInfoCard(info = info, onCopy = { onAction(InviteAction.CopyInviteCode) })
                // Binding is offered only until the account has an inviter.
                if (!info.hasBoundInviteCode) {
                    BindInviteCodeCard(
                        input = state.inviteCodeInput,
                        isBinding = state.isBinding,
                        inviteeRewardLabel = info.inviteeRewardLabel,
                        onInputChange = { onAction(InviteAction.UpdateInviteCodeInput(it)) },
                        onBind = { onAction(InviteAction.BindInviteCode) },
                    )
                }
            }
        }
    }
}

@Composable
private fun InviteTitleBar(title: String, onBack: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MyukoTheme.paddings.medium, vertical = MyukoTheme.paddings.medium),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
    ) {
        // The 24dp back icon is itself the click target and has no content description.
        Icon(
            imageVector = AppIcons.Return,
            contentDescription = null,
            modifier = Modifier.size(24.dp).clickable(onClick = onBack),
        )
        SingleText(text = title, style = MyukoTheme.typography.titleMedium)
    }
}

@Composable
private fun InviteInfoCard(info: InviteInfo, onCopy: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MyukoTheme.colorScheme.bgColorSecondaryPage, MyukoTheme.shapes.medium)
            .padding(MyukoTheme.paddings.large),
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
    ) {
        SingleText(
            text = info.activityTitle,
            style = MyukoTheme.typography.titleSmall.copy(fontWeight = FontWeight.Bold),
        )
        // An empty subtitle is left out rather than drawn as a blank line.
        if (info.activitySubtitle.isNotEmpty()) {
            SingleText(
                text = info.activitySubtitle,
                style = MyukoTheme.typography.bodySmall,
                color = MyukoTheme.colorScheme.textAndIconColorSecondary,
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            SingleText(text = "我的邀请码：${info.myInviteCode}", style = MyukoTheme.typography.bodyLarge)
            Spacer(Modifier.weight(1f))
            TextButton(onClick = onCopy) { Text("复制") }
        }
        // The reward labels are shown exactly as provided, with no formatting here.
        SingleText(
            text = "已邀请 ${info.totalInvited} 人 · 每邀请一人得 ${info.inviterRewardLabel}",
            style = MyukoTheme.typography.bodySmall,
            color = MyukoTheme.colorScheme.textAndIconColorSecondary,
        )
    }
}

@Composable
private fun BindInviteCodeCard(
    input: String,
    isBinding: Boolean,
    inviteeRewardLabel: String,
    onInputChange: (String) -> Unit,
    onBind: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MyukoTheme.colorScheme.bgColorSecondaryPage, MyukoTheme.shapes.medium)
            .padding(MyukoTheme.paddings.large),
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
    ) {
        SingleText(text = "填写邀请码，领取 $inviteeRewardLabel", style = MyukoTheme.typography.bodyLarge)
        OutlinedTextField(
            value = input,
            onValueChange = onInputChange,
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text("请输入好友的邀请码") },
            singleLine = true,
        )
        // Enabled only for non-blank input while no bind is running, so whitespace-only input
        // cannot be submitted from here.
        TextButton(onClick = onBind, enabled = input.isNotBlank() && !isBinding) {
            Text(if (isBinding) "绑定中..." else "绑定")
        }
    }
}
