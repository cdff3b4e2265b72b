/*
 * Title bars built as a 48dp-high `Box` with three aligned slots: start, centre and end. `NavBar`
 * places a back icon, a title and a trailing row itself. The slot-based `TitleBar` takes any
 * composables, and the two String overloads fill its slots with the private `TitleText`,
 * `iconButtonContent` and `actionButtonContent` helpers. All icons and titles use the theme's
 * primary text colour.
 */
package com.yy.myuko.shared.presentation.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.Return

/**
 * 二级页面标题栏：左侧返回，中间标题（单行省略），右侧 [trailing] 放页面操作。
 */
@Composable
fun NavBar(
    title: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    trailing: @Composable RowScope.() -> Unit = {},
) {
    // The back icon, the title and the trailing row overlap in one `Box`, each placed by its own
    // `align`. The bar itself adds no horizontal padding, so the icon sits at the very start edge.
    Box(modifier = modifier.fillMaxWidth().height(48.dp)) {
        // With `indication = null`, a tap runs `onBack` without a ripple. The remembered
        // `MutableInteractionSource` keeps the same source across recompositions.
        Icon(
            imageVector = AppIcons.Return,
            contentDescription = "返回",
            tint = MyukoTheme.colorScheme.textAndIconColorPrimary,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onBack,
                ),
        )
        // The title is centred on the whole bar, not on the space left between the icon and the
        // actions. The 48dp horizontal padding on both sides makes a long title ellipsize before
        // it reaches either edge strip.
        Text(
            text = title,
            style = MyukoTheme.typography.titleMedium,
            color = MyukoTheme.colorScheme.textAndIconColorPrimary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.align(Alignment.Center).padding(horizontal = 48.dp),
        )
        // `trailing` runs in `RowScope`, so several actions line up end to end, centred
        // vertically, at the end of the bar.
        Row(
            modifier = Modifier.align(Alignment.CenterEnd),
            verticalAlignment = Alignment.CenterVertically,
            content = trailing,
        )
    }
}

/**
 * 页面标题栏：左侧 [navigationIcon]、居中 [title]、右侧 [actions]，高 48dp，底色 [backgroundColor]。
 */
@Composable
fun TitleBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable () -> Unit = {},
    backgroundColor: Color = Color.Transparent,
) {
    // `background` comes before `padding`, so the colour fills the full width, including the
    // `paddings.huge` inset. The three slots are laid out inside that inset.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .height(48.dp)
            .padding(horizontal = MyukoTheme.paddings.huge),
    ) {
        Box(modifier = Modifier.align(Alignment.CenterStart)) { navigationIcon() }
        // As in `NavBar`, the title slot keeps 48dp clear on each side, measured inside the bar's
        // own horizontal padding.
        Box(modifier = Modifier.align(Alignment.Center).padding(horizontal = 48.dp)) { title() }
        Box(modifier = Modifier.align(Alignment.CenterEnd)) { actions() }
    }
}

/**
 * 文字标题栏；[icon] 为空时不显示返回按钮。
 */
@Composable
fun TitleBar(
    title: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent,
    icon: ImageVector? = null,
    onBack: () -> Unit = {},
) {
    // When `icon` is null, the navigation slot emits nothing and `onBack` is never attached. No
    // actions are passed, so the end slot stays empty.
    TitleBar(
        title = { TitleText(title) },
        modifier = modifier,
        navigationIcon = { if (icon != null) iconButtonContent(icon, onBack) },
        backgroundColor = backgroundColor,
    )
}

/**
 * 文字标题栏，左右各一个图标按钮（如返回与搜索）。
 */
@Composable
fun TitleBar(
    title: String,
    left: ImageVector,
    right: ImageVector,
    onClickLeft: () -> Unit,
    onClickRight: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both icons are fixed. The left one goes through the same helper as the back button, and the
    // right one through the action helper, which sets no content description.
    TitleBar(
        title = { TitleText(title) },
        modifier = modifier,
        navigationIcon = { iconButtonContent(left, onClickLeft) },
        actions = { actionButtonContent(right, onClickRight) },
    )
}

/**
 * The title text shared by both String overloads: one line, ellipsized, in the `titleMedium`
 * style.
 */
@Composable
private fun TitleText(title: String) {
    Text(
        text = title,
        style = MyukoTheme.typography.titleMedium,
        color = MyukoTheme.colorScheme.textAndIconColorPrimary,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * The icon is clickable without a ripple, and its interaction source is remembered so it survives
 * recomposition. It carries the fixed description "返回" whatever icon is passed in.
 */
@Composable
private fun iconButtonContent(icon: ImageVector, onClick: () -> Unit) {
    Icon(
        imageVector = icon,
        contentDescription = "返回",
        tint = MyukoTheme.colorScheme.textAndIconColorPrimary,
        modifier = Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onClick,
        ),
    )
}

/**
 * Same tappable icon as `iconButtonContent`, but with a null content description, so accessibility
 * services get no label for it.
 */
@Composable
private fun actionButtonContent(icon: ImageVector, onClick: () -> Unit) {
    Icon(
        imageVector = icon,
        contentDescription = null,
        tint = MyukoTheme.colorScheme.textAndIconColorPrimary,
        modifier = Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onClick,
        ),
    )
}
