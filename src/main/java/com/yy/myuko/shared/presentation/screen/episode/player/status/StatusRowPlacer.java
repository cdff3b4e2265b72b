/*
 * Stores the measured placeables and offset for a status row so they can run as a placement
 * callback later. When invoked with a placement scope, it passes both placeables, the coordinates
 * and that scope to the row's place routine and returns its result.
 */
package com.yy.myuko.shared.presentation.screen.episode.player.status;

import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class StatusRowPlacer implements Function1 {

    public final Placeable firstPlaceable;

    public final int x;

    public final int y;

    public final Placeable secondPlaceable;

    public StatusRowPlacer(int x, int y, Placeable firstPlaceable, Placeable secondPlaceable) {
        this.firstPlaceable = firstPlaceable;
        this.x = x;
        this.y = y;
        this.secondPlaceable = secondPlaceable;
    }

    @Override
    public final Object invoke(Object obj) {
        Placeable placeable = this.secondPlaceable;
        return PlayerSystemStatusBarKt$PlayerSystemStatusRow$1$1.place(this.firstPlaceable, this.x, this.y, placeable,
                (Placeable.PlacementScope) obj);
    }
}
