/*
 * Supplies a two-argument composable function for the search history block. The constructor
 * captures every input the history composable needs: widgets, history list, three callbacks,
 * modifier and two int flags. invoke adds the composer and change mask before calling
 * renderSearchHistory or restartSearchHistory. Both targets receive the same ten arguments in the
 * same order, so kind changes only which function runs.
 */
package lorsanix;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.presentation.screen.search.SearchScreenWidgets;
import com.yy.myuko.shared.presentation.screen.search.component.SearchHistoryKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchHistoryContent implements Function2 {
    // selects which lambda body invoke runs
    public final int kind;

    public final SearchScreenWidgets widgets;

    public final List history;

    public final Function1 onHistoryClick;

    public final Function1 onQueryChange;

    public final Function0 onClear;

    public final Modifier modifier;

    /**
     * Int passed in the seventh argument slot of both targets; its bits are not read here.
     */
    public final int visibilityFlags;

    /**
     * Int passed in the eighth slot, just before the composer, and forwarded unchanged like the
     * other flags.
     */
    public final int styleFlags;

    /**
     * The kind parameter comes last, right after the two flag ints. A call site that swaps any of
     * the three ints silently changes either the route or the flags.
     */
    public SearchHistoryContent(SearchScreenWidgets widgets, List history, Function1 onHistoryClick, Function1 onQueryChange, Function0 onClear, Modifier modifier, int visibilityFlags, int styleFlags, int kind) {
        this.kind = kind;
        this.widgets = widgets;
        this.history = history;
        this.onHistoryClick = onHistoryClick;
        this.onQueryChange = onQueryChange;
        this.onClear = onClear;
        this.modifier = modifier;
        this.visibilityFlags = visibilityFlags;
        this.styleFlags = styleFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Kind 0 calls the render target and every other value calls the restart target. The
        // branches unpack p1 and p2 identically, so swapping the targets needs no other change.
        switch (this.kind) {
            case 0:
            {
                Composer composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                List history = this.history;
                int visibilityFlags = this.visibilityFlags;
                int styleFlags = this.styleFlags;
                return SearchHistoryKt.renderSearchHistory(this.widgets, history, this.onHistoryClick, this.onQueryChange, this.onClear, this.modifier, visibilityFlags, styleFlags, composer, changed);
            }
            default:
            {
                Composer composer = (Composer) p1;
                int changed = ((Number) p2).intValue();
                int visibilityFlags = this.visibilityFlags;
                int styleFlags = this.styleFlags;
                return SearchHistoryKt.restartSearchHistory(this.widgets, this.history, this.onHistoryClick, this.onQueryChange, this.onClear, this.modifier, visibilityFlags, styleFlags, composer, changed);
            }
        }
    }
}
