/*
 * Records an item's measured size or placement into a shared SnapshotStateMap under a fixed key,
 * as a Function1 for layout callbacks. Kind 0 handles an IntSize through the filter row helper.
 * Any other kind handles LayoutCoordinates through the exchange bottom sheet helper.
 */
package app.ui.closures;

import androidx.compose.runtime.snapshots.SnapshotStateMap;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.unit.IntSize;

import com.yy.myuko.shared.presentation.component.exchange.ExchangeBottomSheetKt;
import com.yy.myuko.shared.presentation.screen.film.component.FilterRowKt;

import kotlin.jvm.functions.Function1;

public final class SizeChangeHandler implements Function1 {
    public final SnapshotStateMap sizes;
    /**
     * Passed with the shared map on every call. Building one instance per item keeps each item's
     * entry under its own key.
     */
    public final int key;
    public final int kind;

    public SizeChangeHandler(SnapshotStateMap sizes, int key, int kind) {
        this.kind = kind;
        this.sizes = sizes;
        this.key = key;
    }

    /**
     * The cast depends on kind, so passing LayoutCoordinates to a kind 0 instance, or an IntSize
     * to any other kind, throws ClassCastException.
     */
    @Override public final Object invoke(Object argument) {
      switch (this.kind) {
        case 0: {
        IntSize size = (IntSize) argument;
        return FilterRowKt.onItemSizeChanged(this.sizes, this.key, size);
      }

        default: {
        LayoutCoordinates coordinates = (LayoutCoordinates) argument;
        return ExchangeBottomSheetKt.onItemPositioned(this.sizes, this.key, coordinates);
      }
      }
    }
}
