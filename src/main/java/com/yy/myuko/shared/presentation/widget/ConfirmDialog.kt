/*
 * Builds confirmation dialogs in three layers: a scaffold that puts a themed, rounded, padded
 * column inside an animated dialog; a variant that adds two equal-width buttons under the caller's
 * content; and a message-only variant that supplies a centered text as that content. The dialog's
 * dismiss request and the cancel button both call the same onCancel. Visibility comes only from
 * the caller's visible flag, and the dialogs keep no state of their own.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.widgets.AnimatedDialog

/**
 * Content is placed in a ColumnScope, so callers can use weight and alignment modifiers on their
 * children.
 */
@Composable
fun ConfirmDialogScaffold(
    visible: Boolean,
    onCancel: () -> Unit,
    properties: DialogProperties = DialogProperties(),
    dialogWidth: Dp? = null,
    paddingValues: PaddingValues = PaddingValues(MyukoTheme.paddings.massive),
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(MyukoTheme.paddings.massive),
    content: @Composable ColumnScope.() -> Unit
) {
    // onCancel is passed as the dismiss callback, so the caller must handle closing by setting
    // visible to false.
    AnimatedDialog(
        visible = visible,
        onDismissRequest = onCancel,
        properties = properties
    ) {
        val colorScheme = MyukoTheme.colorScheme
        // The container color is composited over the page color, so a translucent container still
        // gives an opaque dialog background.
        Column(
            modifier = Modifier
                // Width is capped at 280.dp unless a dialog width is given
                .widthIn(max = dialogWidth ?: 280.dp)
                .clip(MyukoTheme.shapes.medium)
                .background(
                    color = colorScheme.bgColorContainer.compositeOver(
                        colorScheme.bgColorPage
                    )
                )
                .padding(paddingValues),
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment
        ) {
            content()
        }
    }
}

/**
 * Both dialog buttons share this padding and the shape below, so they keep the same size and look.
 */
@Composable
private fun getDialogButtonContentPadding() = PaddingValues(
    horizontal = MyukoTheme.paddings.huge,
    vertical = MyukoTheme.paddings.mediumLarge
)

@Composable
private fun getDialogButtonShape() = MyukoTheme.shapes.smallMedium

@Composable
fun ConfirmDialog(
    visible: Boolean,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // The caller's content comes first, and the button row is appended as the column's last child.
    ConfirmDialogScaffold(visible, onCancel) {
        content()
        // The buttons use weight(1f) each, so they split the row width evenly after the spacing
        // between them.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.mediumLarge),
            verticalAlignment = Alignment.Top
        ) {
            // The cancel button calls the same onCancel that the scaffold uses for dismissal.
            OutLineTextButton(
                modifier = Modifier.weight(1f),
                onClick = onCancel,
                text = "取消",
                contentPadding = getDialogButtonContentPadding(),
                shape = getDialogButtonShape()
            )
            UniversalButton(
                modifier = Modifier.weight(1f),
                onClick = onConfirm,
                text = "确定",
                contentPadding = getDialogButtonContentPadding(),
                shape = getDialogButtonShape()
            )
        }
    }
}



/**
 * This is a shorthand for a plain text message. It delegates to the content-based overload above.
 */
@Composable
fun ConfirmDialog(
    visible: Boolean,
    msg: String,
    onCancel: () -> Unit,
    onConfirm: () -> Unit
) {
    ConfirmDialog(
        visible,
        onCancel = onCancel,
        onConfirm = onConfirm
    ) {
        // Long messages are limited to five lines.
        SingleText(
            text = msg,
            style = MyukoTheme.typography.titleSmall,
            textAlign = TextAlign.Center,
            maxLines = 5
        )
    }
}
