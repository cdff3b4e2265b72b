/*
 * Shows a confirmation dialog warning that switching the primary login device demotes the old
 * primary device to a secondary one, with cancel and confirm buttons side by side. The public
 * composable passes visibility, the cancel callback and dialog properties to
 * ConfirmDialogScaffold, then fills it with a title and an action row. The same onCancel goes to
 * both the scaffold and the cancel button. One helper supplies the padding for both buttons.
 */
package com.yy.myuko.shared.presentation.screen.device

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.widget.ConfirmDialogScaffold
import com.yy.myuko.shared.presentation.widget.OutLineTextButton
import com.yy.myuko.shared.presentation.widget.SingleText
import com.yy.myuko.shared.presentation.widget.UniversalButton

@Composable
fun LoginDevicePrimaryChangeConfirmDialog(
    visible: Boolean,
    confirmEnabled: Boolean = true,
    cancelable: Boolean = false,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The arguments are positional, so their order must match the scaffold's parameters.
    // usePlatformDefaultWidth = false stops the platform from imposing its default dialog width.
    ConfirmDialogScaffold(
        visible,
        onCancel,
        DialogProperties(usePlatformDefaultWidth = false),
    ) {
        LoginDevicePrimaryChangeConfirmTitle()
        LoginDevicePrimaryChangeConfirmActions(
            confirmEnabled = confirmEnabled,
            cancelable = cancelable,
            onCancel = onCancel,
            onConfirm = onConfirm,
        )
    }
}

@Composable
private fun LoginDevicePrimaryChangeConfirmTitle() {
    // Full width with centered alignment keeps the warning centered. maxLines = 3 lets the
    // sentence wrap on narrow screens while capping its height.
    SingleText(
        modifier = Modifier.fillMaxWidth(),
        text = "更换主设备后，原主设备将降级为副设备",
        color = MyukoTheme.colorScheme.textAndIconColorPrimary,
        style = MyukoTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold,),
        textAlign = TextAlign.Center,
        maxLines = 3
    )
}

@Composable
private fun LoginDevicePrimaryChangeConfirmActions(
    confirmEnabled: Boolean,
    cancelable: Boolean,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Both buttons take weight(1f), so they split the width left after the mediumLarge gap
    // equally.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(
            space = MyukoTheme.paddings.mediumLarge,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The outlined cancel button calls the same onCancel the scaffold receives, so cancelling
        // ends in one callback.
        OutLineTextButton(
            modifier = Modifier.weight(1f),
            shape = MyukoTheme.shapes.smallMedium,
            text = "取消",
            textStyle = MyukoTheme.typography.bodyMedium,
            contentPadding = loginDevicePrimaryChangeConfirmButtonPadding(),
            onClick = onCancel,
        )
        // The confirm button is the app's filled brand button; it is tappable only while
        // confirmEnabled is true.
        UniversalButton(
            text = "确定",
            modifier = Modifier.weight(1f),
            enabled = confirmEnabled,
            shape = MyukoTheme.shapes.smallMedium,
            contentPadding = loginDevicePrimaryChangeConfirmButtonPadding(),
            onClick = onConfirm,
        )
    }
}

/**
 * This is composable because it reads theme values. Sharing it keeps both buttons' inner padding
 * identical: huge horizontally and mediumLarge vertically.
 */
@Composable
private fun loginDevicePrimaryChangeConfirmButtonPadding(): PaddingValues {
    return PaddingValues(
        horizontal = MyukoTheme.paddings.huge,
        vertical = MyukoTheme.paddings.mediumLarge,
    )
}
