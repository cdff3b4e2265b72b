/*
 * Carries the pagination settings for a scrolling container (threshold, enabled flag and load-more
 * callback) and replays them into the list or grid pagination effect when invoked with a Composer
 * and an int.
 */
package app.composables;

import androidx.compose.foundation.gestures.ScrollableState;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.Composer;

import com.yy.myuko.core.ui.foundation.effect.LazyListPaginationEffectKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScrollPaginationEffect implements Function2 {
    public final int kind;
    /**
     * Declared as ScrollableState so one field fits both containers. However, invoke casts it to
     * LazyListState for kind 0 and to LazyGridState for any other kind, so the state's concrete
     * type must agree with kind.
     */
    public final ScrollableState state;
    public final int threshold;
    public final boolean enabled;
    public final Function0 onLoadMore;
    public final int changed;
    public final int defaultFlags;

    public ScrollPaginationEffect(ScrollableState state, int threshold, boolean enabled, Function0 onLoadMore, int changed, int defaultFlags, int kind) {
        this.kind = kind;
        this.state = state;
        this.threshold = threshold;
        this.enabled = enabled;
        this.onLoadMore = onLoadMore;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object force) {
        switch (this.kind) {
            case 0:
                return LazyListPaginationEffectKt.recomposeLazyListPaginationEffect((LazyListState) this.state, this.threshold, this.enabled, this.onLoadMore, this.changed, this.defaultFlags, (Composer) composer, (Integer) force);
            default:
                return LazyListPaginationEffectKt.recomposeLazyGridPaginationEffect((LazyGridState) this.state, this.threshold, this.enabled, this.onLoadMore, this.changed, this.defaultFlags, (Composer) composer, (Integer) force);
        }
    }
}
