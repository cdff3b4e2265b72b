/*
 * Carries a gap, a list of Placeable rows and a width into a Compose placement block, then calls
 * the AdaptiveContentWidthSelector place helper with them once a PlacementScope arrives.
 */
package com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel;

import androidx.compose.ui.layout.Placeable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PlacementLayoutFunction implements Function1 {
    public final int $categoryGap;
    public final ArrayList<List<Placeable>> $measurables;
    public final int $width;

    /**
     * The rows come first here but second in place, between the two ints, so swapping the two int
     * arguments would silently change the layout.
     */
    public PlacementLayoutFunction(ArrayList measurables, int categoryGap, int width) {
        this.$categoryGap = categoryGap;
        this.$measurables = measurables;
        this.$width = width;
    }

    @Override
    public final Object invoke(Object value) {
        Placeable.PlacementScope layout = (Placeable.PlacementScope) value;
        ArrayList<List<Placeable>> measurables = this.$measurables;
        return VerticalPanelComponentsKt$AdaptiveContentWidthSelector$1$1.place(this.$categoryGap, measurables, this.$width, layout);
    }
}
