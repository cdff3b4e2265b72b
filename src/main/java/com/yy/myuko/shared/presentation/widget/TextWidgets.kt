/*
 * Thin wrappers over Material 3 `Text` that default to one line ending in an ellipsis. The String
 * overload forwards every parameter, so callers can still raise `maxLines`. The AnnotatedString
 * overload fixes the line limit and the overflow.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * 单行文本：默认只显示一行，超出部分以省略号结尾。
 */
@Composable
fun SingleText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    lineHeight: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = 1,
    minLines: Int = 1,
) {
    // Text applies the explicit arguments over `style`, so an unspecified colour or size falls
    // back to the style's value. `UpdateDialogContent` passes `maxLines = Int.MAX_VALUE` here to
    // show text on many lines.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        lineHeight = lineHeight,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        minLines = minLines,
        style = style,
    )
}

/**
 * [SingleText] for styled text: one line, ending in an ellipsis.
 */
@Composable
fun SingleText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
) {
    // There is no colour or style parameter, so the text takes its style from `LocalTextStyle` and
    // its colour from the surrounding content colour. Only the annotations inside `text` can
    // change how it looks.
    Text(text = text, modifier = modifier, overflow = TextOverflow.Ellipsis, maxLines = 1)
}
