/*
 * Takes a LayoutCoordinates argument and forwards it, together with a captured SnapshotStateMap,
 * to one of three tab positioning callbacks in TabBarKt chosen by variant.
 */
package app.callbacks3;

import androidx.compose.runtime.snapshots.SnapshotStateMap;
import androidx.compose.ui.layout.LayoutCoordinates;

import com.yy.myuko.shared.presentation.screen.episode.widget.TabBarKt;

import kotlin.jvm.functions.Function1;

public final class LayoutCoordinatesLambda implements Function1 {
  public LayoutCoordinatesLambda(SnapshotStateMap map, int variant) {
    this.variant = variant;
    this.map = map;
  }
  // Selects which positioning callback this instance forwards to.
  public final int variant;
  public final SnapshotStateMap map;
  @Override
  public Object invoke(Object p0) {
    // Variants 0 and 1 select the primary and secondary callbacks. Variant 2 and every other value
    // select the tertiary one. p0 must be a LayoutCoordinates or the cast throws.
    switch (this.variant) {
    case 0:
      return TabBarKt.tabPositionedPrimary(map,
       (LayoutCoordinates) p0);
    case 1:
      return TabBarKt.tabPositionedSecondary(map, 
      (LayoutCoordinates) p0);
    default:
      return TabBarKt.tabPositionedTertiary(map, 
      (LayoutCoordinates) p0);
    }
  }
}
