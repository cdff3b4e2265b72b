/*
 * Renders the login-device management page from DeviceManageViewModel state. DeviceManageScreen
 * collects the model's state and effects, turning messages into toasts and ShowBindEmail into a
 * locally held flag for BindEmailDialog, whose outcomes go back to the model as actions.
 * DeviceManageContent is driven by the state passed in: it asks for a Refresh on first
 * composition, lists devices with DeviceRow and shows the removal, primary-change and verify-code
 * dialogs. Its only local state is the pending removal target and the code field.
 */
package com.yy.myuko.shared.presentation.screen.device

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.ui.foundation.extension.TextFieldSyncEffect
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.toast.LocalToaster
import com.yy.myuko.shared.domain.device.model.LoginDevice
import com.yy.myuko.shared.presentation.screen.auth.SendCodeUiState
import com.yy.myuko.shared.presentation.screen.auth.buttonText
import com.yy.myuko.shared.presentation.screen.bindingemail.BindEmailDialog
import com.yy.myuko.shared.presentation.widget.ConfirmDialog
import com.yy.myuko.shared.presentation.widget.NavBar
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * 登录设备管理页：列出账号的登录设备，可移除其他设备；更换主设备需已绑定邮箱，并通过邮箱验证码确认。
 */
@Composable
fun DeviceManageScreen(
    onBack: () -> Unit,
    model: DeviceManageViewModel = viewModel { DeviceManageViewModel() },
) {
    val state by model.state.collectAsStateWithLifecycle()
    val toaster = LocalToaster.current
    // Dialog visibility is held in composition, not in model state; only the ShowBindEmail effect
    // sets it, and each dialog callback clears it.
    var bindEmailVisible by remember { mutableStateOf(false) }
    // Keyed on model, so collection restarts only when a different model instance is passed in.
    LaunchedEffect(model) {
        model.sideEffects.collect { effect ->
            when (effect) {
                is DeviceManageEffect.ShowMessage -> toaster.show(effect.message)
                DeviceManageEffect.ShowBindEmail -> bindEmailVisible = true
            }
        }
    }
    DeviceManageContent(state = state, onBack = onBack, onAction = model.dispatchAction)
    // Plain dismissal and permanent dismissal both report DismissBindEmail; only a successful bind
    // reports BindEmailSuccess.
    BindEmailDialog(
        visible = bindEmailVisible,
        onDismiss = {
            bindEmailVisible = false
            model.dispatchAction(DeviceManageAction.DismissBindEmail)
        },
        onDismissPermanently = {
            bindEmailVisible = false
            model.dispatchAction(DeviceManageAction.DismissBindEmail)
        },
        onSuccess = {
            bindEmailVisible = false
            model.dispatchAction(DeviceManageAction.BindEmailSuccess)
        },
    )
}

@Composable
fun DeviceManageContent(
    state: DeviceManageState,
    onBack: () -> Unit,
    onAction: (Any) -> Unit,
) {
    // The device awaiting removal confirmation; a non-null value is what shows the confirm dialog.
    var toRemove by remember { mutableStateOf<LoginDevice?>(null) }
    val captcha = rememberTextFieldState(state.primaryVerifyCode)
    // Each edit is reported as PrimaryVerifyCodeChanged, so the model holds the code that the
    // canConfirm check below reads.
    TextFieldSyncEffect(captcha, state.primaryVerifyCode) { onAction(DeviceManageAction.PrimaryVerifyCodeChanged(it)) }
    // Keyed on Unit, so Refresh is sent once when the content enters composition and not again on
    // recomposition.
    LaunchedEffect(Unit) { onAction(DeviceManageAction.Refresh) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MyukoTheme.colorScheme.bgColorSecondaryPage)
            .padding(horizontal = MyukoTheme.paddings.huge),
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
    ) {
        NavBar("登录设备管理", onBack)
        Text(state.deviceCountText, style = MyukoTheme.typography.titleSmall, color = MyukoTheme.colorScheme.textAndIconColorPrimary)
        Text(state.maxConcurrentText, style = MyukoTheme.typography.bodySmall, color = MyukoTheme.colorScheme.textAndIconColorAverage)
        LazyColumn(verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium)) {
            // Rows are keyed by device id, so a row keeps its identity when devices are added or
            // removed around it.
            items(state.devices, key = { it.id }) { device ->
                DeviceRow(
                    device = device,
                    onSetPrimary = { onAction(DeviceManageAction.RequestSetPrimary(device)) },
                    onRemove = { toRemove = device },
                )
            }
        }
    }

    ConfirmDialog(
        toRemove != null,
        "确定移除「${toRemove?.deviceName.orEmpty()}」吗？移除后该设备需重新登录",
        { toRemove = null },
        {
            // DeleteDevice must go first so that ConfirmDelete has a device to act on.
            toRemove?.let {
                onAction(DeviceManageAction.DeleteDevice(it))
                onAction(DeviceManageAction.ConfirmDelete)
            }
            // The target is cleared after confirming as well as on cancel, which closes the dialog
            // either way.
            toRemove = null
        },
    )
    // Hidden once the verify dialog is up, so the confirm and verify dialogs never show at the
    // same time.
    LoginDevicePrimaryChangeConfirmDialog(
        visible = state.pendingPrimaryDevice != null && !state.showPrimaryVerifyDialog,
        onCancel = { onAction(DeviceManageAction.CancelChangePrimary) },
        onConfirm = { onAction(DeviceManageAction.ConfirmChangePrimary) },
    )
    // The code field works only while no send is in progress, and confirm needs exactly 6
    // characters, e.g. "12345" stays disabled.
    LoginDeviceEmailVerifyDialog(
        visible = state.showPrimaryVerifyDialog,
        emailMask = state.primaryEmailMask,
        captchaState = captcha,
        onSendCode = { onAction(DeviceManageAction.SendPrimaryVerifyCode) },
        onCancel = { onAction(DeviceManageAction.DismissPrimaryVerifyDialog) },
        onConfirm = { onAction(DeviceManageAction.SubmitPrimaryVerifyCode) },
        captchaEnabled = state.sendCodeUiState is SendCodeUiState.Ready,
        sendCodeLabel = state.sendCodeUiState.buttonText,
        canConfirm = state.primaryVerifyCode.length == 6,
        confirming = state.isVerifyingPrimary,
    )
}

@Composable
private fun DeviceRow(device: LoginDevice, onSetPrimary: () -> Unit, onRemove: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MyukoTheme.colorScheme.bgColorPage, MyukoTheme.shapes.smallMedium)
            .padding(MyukoTheme.paddings.large),
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.small),
    ) {
        // listOfNotNull drops the tags whose takeIf failed, while online or offline is always
        // present; e.g. a current, primary, online device gives "当前设备 · 主设备 · 在线".
        val tags = listOfNotNull(
            "当前设备".takeIf { device.isCurrent },
            "主设备".takeIf { device.isPrimary },
            if (device.isOnline) "在线" else "离线",
        ).joinToString(" · ")
        // A blank device name falls back to the model name.
        Text(device.deviceName.ifBlank { device.deviceModel }, style = MyukoTheme.typography.titleSmall, color = MyukoTheme.colorScheme.textAndIconColorPrimary)
        // trim removes only outer spaces, e.g. an empty model with os "Android" and version "14"
        // gives "Android 14"; an empty middle part still leaves a double space.
        Text("${device.deviceModel} ${device.os} ${device.osVersion}".trim(), style = MyukoTheme.typography.bodySmall, color = MyukoTheme.colorScheme.textAndIconColorAverage)
        Text("$tags · 最近登录 ${lastLoginText(device.lastLogin)}", style = MyukoTheme.typography.bodySmall, color = MyukoTheme.colorScheme.textAndIconColorAverage)
        Row(horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.huge), verticalAlignment = Alignment.CenterVertically) {
            // The primary device has no set-primary link, and the current device (below) has no
            // remove link.
            if (!device.isPrimary) {
                Text("设为主设备", color = MyukoTheme.colorScheme.brandColor, style = MyukoTheme.typography.bodyMedium, modifier = Modifier.clickable(onClick = onSetPrimary))
            }
            if (!device.isCurrent) {
                Text("移除", color = MyukoTheme.colorScheme.errorColor, style = MyukoTheme.typography.bodyMedium, modifier = Modifier.clickable(onClick = onRemove))
            }
        }
    }
}

private fun lastLoginText(epochMs: Long): String {
    // Zero or negative timestamps are shown as "-" rather than as a time near the epoch.
    if (epochMs <= 0L) return "-"
    val time = Instant.fromEpochMilliseconds(epochMs).toLocalDateTime(TimeZone.currentSystemDefault())
    // The time is converted in the device's current time zone. month.ordinal is zero-based, so it
    // gets +1, e.g. ordinal 2 prints "03".
    return "%d-%02d-%02d %02d:%02d".format(time.year, time.month.ordinal + 1, time.day, time.hour, time.minute)
}
