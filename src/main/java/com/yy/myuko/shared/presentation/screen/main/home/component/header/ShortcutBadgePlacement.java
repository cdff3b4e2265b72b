/*
 * Placement callback for a shortcut icon that carries a badge. It holds the measured icon and
 * badge plus an x/y offset. When invoked with a Placeable.PlacementScope, it hands all four values
 * and the scope to placeBadgeAndIcon and returns that call's result.
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.header;

import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class ShortcutBadgePlacement implements Function1 {
    public final Placeable iconPlaceable;
    public final int offsetX;
    public final Placeable badgePlaceable;
    public final int offsetY;

    /**
     * The constructor takes the offsets first, unlike the field order, so callers must pass x
     * before y and then the icon before the badge.
     */
    public ShortcutBadgePlacement(int offsetX, int offsetY, Placeable iconPlaceable, Placeable badgePlaceable) {
        this.iconPlaceable = iconPlaceable;
        this.offsetX = offsetX;
        this.badgePlaceable = badgePlaceable;
        this.offsetY = offsetY;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a Placeable.PlacementScope; any other type throws
        // ClassCastException here.
        Placeable.PlacementScope placementScope = (Placeable.PlacementScope) obj;
        Placeable icon = this.iconPlaceable;
        Placeable badge = this.badgePlaceable;
        return HomeHeaderShortcutsKt$ShortcutIconWithBadge$2$1.placeBadgeAndIcon(icon, this.offsetX, this.offsetY, badge, placementScope);
    }
}
