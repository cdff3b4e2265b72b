/*
 * Defines the app's button composables on top of Material 3 Button and OutlinedButton, sharing one
 * brand colour set and two padding presets. The text-and-loading UniversalButton forwards into the
 * content-slot UniversalButton. That overload and SmallButton pass their arguments to Button
 * unchanged and differ only in the name and default of the padding parameter. OutLineTextButton
 * draws its own border and text colour instead of using the shared colours.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme

/** The colours of the app's filled buttons (brand container, anti-coloured content). */
val universalButtonColors: ButtonColors
    /**
     * The getter is composable and runs on each read, so it always takes the current theme's
     * colours. The disabled content colour equals the enabled one, so a disabled button differs
     * only in its container colour.
     */
    @Composable get() = ButtonDefaults.buttonColors(
        containerColor = MyukoTheme.colorScheme.brandColor,
        contentColor = MyukoTheme.colorScheme.textAndIconColorAnti,
        disabledContainerColor = MyukoTheme.colorScheme.brandColorDisabled,
        disabledContentColor = MyukoTheme.colorScheme.textAndIconColorAnti,
    )

/**
 * Private: the default for UniversalButton and OutLineTextButton, 16 dp at the sides and 10 dp at
 * top and bottom.
 */
private val DefaultButtonPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp)

/** The compact padding of [SmallButton], for other buttons drawn at its size. */
val SmallButtonContentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp)

/**
 * 主按钮：品牌色填充，文字居中；[loading] 时显示转圈并不可点击。
 */
@Composable
fun UniversalButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    shape: Shape = MyukoTheme.shapes.full,
    contentPadding: PaddingValues = DefaultButtonPadding,
    onClick: () -> Unit,
) {
    // Loading switches the button off: enabled = true with loading = true passes false, so clicks
    // stop and the disabled colours apply while the spinner shows. Passing the padding under the
    // name padding, with a trailing content lambda, selects the content-slot overload.
    UniversalButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled && !loading,
        shape = shape,
        padding = contentPadding,
    ) {
        if (loading) {
            // The spinner takes the text's place. It is 16 dp with a 2 dp stroke, in the same
            // contrasting colour as the button's content.
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                color = MyukoTheme.colorScheme.textAndIconColorAnti,
                strokeWidth = 2.dp,
            )
        } else {
            SingleText(text = text, style = MyukoTheme.typography.bodyLarge)
        }
    }
}

/**
 * 主按钮，内容自定。
 */
@Composable
fun UniversalButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = MyukoTheme.shapes.full,
    colors: ButtonColors = universalButtonColors,
    padding: PaddingValues = DefaultButtonPadding,
    content: @Composable RowScope.() -> Unit,
) {
    // The parameter named padding is handed to Button as contentPadding; all other arguments go
    // through as given.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        contentPadding = padding,
        content = content,
    )
}

/**
 * 小号按钮：紧凑的内边距，内容自定。
 */
@Composable
fun SmallButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = MyukoTheme.shapes.full,
    colors: ButtonColors = universalButtonColors,
    contentPadding: PaddingValues = SmallButtonContentPadding,
    content: @Composable RowScope.() -> Unit,
) {
    // Same as the content-slot UniversalButton, except that the default padding is the compact 12
    // dp by 4 dp.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        contentPadding = contentPadding,
        content = content,
    )
}

/**
 * 描边文字按钮（次要操作）。
 */
@Composable
fun OutLineTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = MyukoTheme.shapes.full,
    padding: PaddingValues = DefaultButtonPadding,
    contentPadding: PaddingValues = padding,
    textStyle: TextStyle = MyukoTheme.typography.bodyLarge,
) {
    // There is no enabled parameter, so this button always takes clicks. contentPadding defaults
    // to padding, so either name sets it, and contentPadding wins when both are given.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        border = BorderStroke(1.dp, MyukoTheme.colorScheme.componentBorder),
        contentPadding = contentPadding,
    ) {
        // The text colour is set here to the primary text colour, since no button colours are
        // passed to OutlinedButton.
        SingleText(text = text, style = textStyle, color = MyukoTheme.colorScheme.textAndIconColorPrimary)
    }
}
