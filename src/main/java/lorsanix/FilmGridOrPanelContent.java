/*
 * Supplies a four-argument composable function shared by a recommended-film grid item and a
 * vertical resolution panel. Both branches forward the stored list, index and item-click callback.
 * They read the second argument differently: the grid branch treats it as an item position, and
 * the panel branch treats it as a callback function.
 */
package lorsanix;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalResolutionPanelKt;
import com.yy.myuko.shared.presentation.screen.search.component.RecommendFilmGridKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class FilmGridOrPanelContent implements Function4 {
    // selects which lambda body invoke runs
    public final int kind;

    /**
     * List handed to either target; its elements are neither typed nor inspected here.
     */
    public final List items;

    /**
     * Stored index, distinct from the per-call item position that the grid branch unpacks from p2.
     */
    public final int index;

    public final Function1 onItemClick;

    public FilmGridOrPanelContent(List items, int index, Function1 onItemClick, int kind) {
        this.kind = kind;
        this.items = items;
        this.index = index;
        this.onItemClick = onItemClick;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        switch (this.kind) {
            // Kind 0 expects lazy-list item arguments: a LazyItemScope, a boxed position, a
            // Composer and the change mask. For position 3, the call passes both the stored index
            // and 3.
            case 0:
            {
                LazyItemScope scope = (LazyItemScope) p1;
                int itemIndex = ((Number) p2).intValue();
                Composer composer = (Composer) p3;
                int changed = ((Number) p4).intValue();
                return RecommendFilmGridKt.recommendFilmItem(this.items, this.index, this.onItemClick, scope, itemIndex, composer, changed);
            }
            // Every other kind expects a ColumnScope and a Function1 in the first two slots.
            // Passing a Number there, as the grid caller does, throws ClassCastException.
            default:
            {
                ColumnScope scope = (ColumnScope) p1;
                Function1 callback = (Function1) p2;
                Composer composer = (Composer) p3;
                int changed = ((Number) p4).intValue();
                int index = this.index;
                Function1 onItemClick = this.onItemClick;
                return VerticalResolutionPanelKt.resolutionPanelContent(this.items, index, onItemClick, scope, callback, composer, changed);
            }
        }
    }
}
