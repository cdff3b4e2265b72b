/*
 * Provides the small icon widgets of the home header: the search glyph, a row of shortcut icons
 * and the channel row's "more" icon. Each tap becomes a HomeUiEvent handed to onEvent, without a
 * ripple. The subscription shortcut also carries an unread-count badge.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.header

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Subscriptions
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.screen.main.home.HomeUiEvent

/** 搜索框左侧的搜索图标。 */
@Composable
fun HomeSearchIcon() {
    // Sized at 18dp to match the 18dp box that SearchRow centres its icon in.
    Icon(
        imageVector = Icons.Default.Search,
        contentDescription = "搜索",
        modifier = Modifier.size(18.dp),
        tint = MyukoTheme.colorScheme.textAndIconColorSecondary,
    )
}

/**
 * 首页头部快捷入口：观看历史、订阅（带未读数）与全部影片。
 */
@Composable
fun HomeHeaderShortcuts(
    currentCategoryId: String,
    subscriptionUnreadCount: Int,
    onEvent: (HomeUiEvent) -> Unit,
) {
    Row(horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large), verticalAlignment = Alignment.CenterVertically) {
        // Shortcuts appear in the declaration order of HomeHeaderShortcut. The when below covers
        // each entry, so a new entry needs its own branch here.
        HomeHeaderShortcut.entries.forEach { shortcut ->
            when (shortcut) {
                HomeHeaderShortcut.History ->
                    ShortcutIcon(Icons.Default.History, "观看历史") { onEvent(HomeUiEvent.HistoryClicked) }
                HomeHeaderShortcut.Subscription ->
                    ShortcutIconWithBadge(Icons.Default.Subscriptions, "订阅", subscriptionUnreadCount) {
                        onEvent(HomeUiEvent.SubscriptionClicked)
                    }
                HomeHeaderShortcut.AllFilms ->
                    ShortcutIcon(Icons.Default.Menu, "全部影片") { onEvent(HomeUiEvent.AllFilmsClicked) }
            }
        }
    }
}

/**
 * The shared tap target: a 22dp icon in the primary tint whose click runs onClick without a
 * ripple.
 */
@Composable
private fun ShortcutIcon(icon: ImageVector, description: String, onClick: () -> Unit) {
    Icon(
        imageVector = icon,
        contentDescription = description,
        modifier = Modifier
            .size(22.dp)
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick),
        tint = MyukoTheme.colorScheme.textAndIconColorPrimary,
    )
}

@Composable
private fun ShortcutIconWithBadge(icon: ImageVector, description: String, count: Int, onClick: () -> Unit) {
    BadgedBox(
        badge = {
            if (count > 0) {
                // Reached only for positive counts: 7 shows "7", 99 shows "99", and 100 or more
                // shows "99+". A count of 0 or less shows no badge at all.
                Badge { Text(if (count > 99) "99+" else count.toString()) }
            }
        },
    ) {
        ShortcutIcon(icon, description, onClick)
    }
}

/**
 * 频道栏“更多”图标，点击进入全部影片。
 */
@Composable
fun ChannelMoreIcon(
    iconType: String,
    iconColor: Color?,
    onEvent: (HomeUiEvent) -> Unit,
) {
    // The 40dp box is the tap area around the 20dp icon, so the icon is easier to hit than its
    // drawn size.
    Box(
        modifier = Modifier
            .size(40.dp)
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                // Sends the same event as the All Films shortcut in HomeHeaderShortcuts.
                onEvent(HomeUiEvent.AllFilmsClicked)
            },
        contentAlignment = Alignment.Center,
    ) {
        // "menu" selects the list icon. Any other value, including the property default "grid",
        // gives the grid icon.
        Icon(
            imageVector = if (iconType == "menu") Icons.Default.Menu else Icons.Default.GridView,
            contentDescription = "全部频道",
            modifier = Modifier.size(20.dp),
            tint = iconColor ?: MyukoTheme.colorScheme.textAndIconColorPrimary,
        )
    }
}
