/*
 * Renders a vertical stack of three tappable actions for like, comment and collect, each an icon
 * with a caption beneath it. VerticalActionBar turns the caller's flags into icon tints and hands
 * each callback to the private VerticalAction helper, which lays out the icon and caption. No
 * state is kept here: the caller owns the counts and flags and must pass new values for the tints
 * to change.
 */
package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.PlayCollection
import com.yy.myuko.shared.presentation.res.icon.PlayComment
import com.yy.myuko.shared.presentation.res.icon.PlayLike

@Composable
internal fun VerticalActionBar(
    likeText: String,
    isLiked: Boolean,
    commentText: String,
    collectText: String,
    isCollected: Boolean,
    onClickLike: () -> Unit,
    onClickComment: () -> Unit,
    onClickCollect: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier applies only to this outer column, and the theme's massive padding
    // sets the gap between the actions.
    Column(
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.massive),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        // A liked item switches to the error color; otherwise it uses the primary icon color.
        VerticalAction(
            icon = AppIcons.PlayLike,
            text = likeText,
            onClick = onClickLike,
            tint = if (isLiked) MyukoTheme.colorScheme.errorColor
                   else MyukoTheme.colorScheme.textAndIconColorPrimary
        )
        // Comment has no toggled state, so it keeps VerticalAction's default tint.
        VerticalAction(
            icon = AppIcons.PlayComment,
            text = commentText,
            onClick = onClickComment
        )
        // A collected item uses collectColor in place of the primary color.
        VerticalAction(
            icon = AppIcons.PlayCollection,
            text = collectText,
            onClick = onClickCollect,
            tint = if (isCollected) MyukoTheme.colorScheme.collectColor
                   else MyukoTheme.colorScheme.textAndIconColorPrimary
        )
    }
}

/**
 * The default tint is read from the theme at each call, so it follows the current theme.
 */
@Composable
private fun VerticalAction(
    icon: ImageVector,
    text: String,
    onClick: () -> Unit,
    tint: Color = MyukoTheme.colorScheme.textAndIconColorPrimary
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        IconButton(onClick = onClick) {
            // The icon is drawn at 32 dp inside the button, and only this button takes taps.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = tint
            )
        }
        // The caption is not clickable and always uses the secondary color, whatever tint the icon
        // has.
        Text(
            text = text,
            color = MyukoTheme.colorScheme.textAndIconColorSecondary,
            style = MyukoTheme.typography.labelMedium
        )
    }
}
