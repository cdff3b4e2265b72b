/*
 * Shows a modal dialog that asks the user to log in, with a title, a message and two equal-width
 * buttons below it. LoginRequiredDialog hosts the Compose Dialog and passes its strings and
 * callbacks to the private renderDialogContent, which stacks the title, a divider, the message, a
 * second divider and the button row. onDismiss is wired both to the dialog's dismiss request and
 * to the left button, so all of these take the same path. onConfirm is reached only through the
 * right button. Neither callback hides the dialog by itself: it stays on screen until the caller
 * stops composing it.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme

/**
 * 登录要求弹窗组件。
 */

@Composable
fun LoginRequiredDialog(
    message: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    title: String = "需要登录",
    confirmText: String = "确认",
    dismissText: String = "取消",
) {
    // With the default dialog properties, a back press or a tap outside the card calls onDismiss.
    Dialog(onDismissRequest = onDismiss) {
        renderDialogContent(
            title = title,
            message = message,
            confirmText = confirmText,
            dismissText = dismissText,
            onDismiss = onDismiss,
            onConfirm = onConfirm
        )
    }
}

/**
 * The parameter order differs from the order used at the call site, but every argument there is
 * named, so reordering either side is harmless.
 */
@Composable
private fun renderDialogContent(
    title: String,
    message: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    dismissText: String,
    confirmText: String,
) {
    // The card is a fixed 240dp wide and grows in height with its content. clip comes before
    // background so the background is painted inside the theme's rounded shape.
    Box(
        modifier = Modifier
            .width(240.dp)
            .wrapContentHeight()
            .clip(MyukoTheme.shapes.small)
            .background(MyukoTheme.colorScheme.bgColorContainer),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(horizontal = MyukoTheme.paddings.huge, vertical = MyukoTheme.paddings.large),
                style = MyukoTheme.typography.titleSmall
            )

            // This hairline divider separates the title from the message.
            HorizontalDivider(
                modifier = Modifier,
                thickness = 0.5.dp,
                color = MyukoTheme.colorScheme.bgColorSecondaryContainer,
            )

            // fillMaxWidth lets the message use the full 240dp minus padding, so long text wraps
            // instead of widening the card.
            Text(
                text = message,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(MyukoTheme.paddings.huge),
                style = MyukoTheme.typography.bodyMedium.copy(color = MyukoTheme.colorScheme.textAndIconColorAverage)
            )

            HorizontalDivider(
                modifier = Modifier,
                thickness = 0.5.dp,
                color = MyukoTheme.colorScheme.bgColorSecondaryContainer
            )

            // IntrinsicSize.Min gives the row a definite height equal to its tallest child. The
            // fillMaxHeight buttons and the separator then stretch to match it. Without it, the
            // separator would have no set height to fill.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                ,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Both buttons carry weight(1f), so they split the width left after the 0.5dp
                // separator equally. clickable sits before padding, so the whole padded cell
                // responds to taps.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f)
                        .clickable(onClick = onDismiss)
                        .padding(
                            horizontal = MyukoTheme.paddings.medium,
                            vertical = MyukoTheme.paddings.large
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = dismissText,
                        style = MyukoTheme.typography.bodyMedium.copy(
                            color = MyukoTheme.colorScheme.textAndIconColorAverage
                        )
                    )
                }

                // This vertical line between the two buttons uses the same thickness and colour as
                // the horizontal dividers.
                Box(
                    modifier = Modifier
                        .width(0.5.dp)
                        .fillMaxHeight()
                        .background(MyukoTheme.colorScheme.bgColorSecondaryContainer)
                )

                // This button calls only onConfirm. Closing the dialog after confirming is left to
                // the caller.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f)
                        .clickable(onClick = onConfirm)
                        .padding(
                            horizontal = MyukoTheme.paddings.medium,
                            vertical = MyukoTheme.paddings.large
                        )
                    ,
                    contentAlignment = Alignment.Center
                ) {
                    // The brand colour marks this as the primary action, unlike the muted dismiss
                    // label.
                    Text(
                        text = confirmText,
                        style = MyukoTheme.typography.bodyMedium.copy(
                            color = MyukoTheme.colorScheme.brandColor
                        )
                    )
                }
            }
        }
    }
}
