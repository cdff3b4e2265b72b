/*
 * Holds the parameters of a row or panel composable so it can be re-invoked as a Function2 that
 * takes a Composer and a boxed changed-flags Integer. Each instance stores a modifier, an item
 * list, the selected index, a selection callback and two more ints. invoke forwards these in one
 * fixed order to one of four recompose helpers chosen by kind: filter row, filter row items,
 * episode grid or vertical resolution panel.
 */
package app.ui.closures;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.presentation.screen.episode.component.EpisodeGridContentKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalResolutionPanelKt;
import com.yy.myuko.shared.presentation.screen.film.component.FilterRowKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeRowContent implements Function2 {
    public final Modifier modifier;
    public final List items;
    public final int selectedIndex;
    public final Function1 onSelect;
    public final int startIndex;
    /**
     * Forwarded to the helper directly after startIndex. The branches below bind it to a local
     * named $dirty.
     */
    public final int endIndex;
    public final int kind;

    /**
     * Both constructors take the same seven values but in different orders: modifier is first here
     * and fourth in the other. They store the values identically, so only the argument order at
     * the call site differs.
     */
    public ComposeRowContent(
        Modifier modifier,
        List items,
        int selectedIndex,
        Function1 onSelect,
        int startIndex,
        int endIndex,
        int kind
    ) {
        this.kind = kind;
        this.modifier = modifier;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.onSelect = onSelect;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    public ComposeRowContent(
        List items,
        int selectedIndex,
        Function1 onSelect,
        Modifier modifier,
        int startIndex,
        int endIndex,
        int kind
    ) {
        this.kind = kind;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    /**
     * argument is the Composer and argument2 the boxed flags, and a null argument2 throws when
     * unboxed. Every branch passes modifier, items, selectedIndex, onSelect, startIndex and
     * endIndex, then composer and flags.
     */
    @Override public final Object invoke(Object argument, Object argument2) {
      switch (this.kind) {
        case 0: {
        Composer composer = (Composer) argument;
        int $changed = ((Integer) argument2).intValue();
        List items = this.items;
        int count = this.startIndex;
        int $dirty = this.endIndex;
        return FilterRowKt.filterRowRecompose(this.modifier, items, this.selectedIndex, this.onSelect, count, $dirty, composer, $changed);
      }

        case 1: {
        Composer composer = (Composer) argument;
        int $changed = ((Integer) argument2).intValue();
        int count = this.startIndex;
        int $dirty = this.endIndex;
        return FilterRowKt.filterRowItemsRecompose(this.modifier, this.items, this.selectedIndex, this.onSelect, count, $dirty, composer, $changed);
      }

        case 2: {
        Composer composer = (Composer) argument;
        int $changed = ((Integer) argument2).intValue();
        int count = this.startIndex;
        int $dirty = this.endIndex;
        List items = this.items;
        int selectedIndex = this.selectedIndex;
        Function1 onSelect = this.onSelect;
        return EpisodeGridContentKt.episodeGridRecompose(this.modifier, items, selectedIndex, onSelect, count, $dirty, composer, $changed);
      }

        // Kind 3 and any value outside 0 to 2 land here.
        default: {
        Composer composer = (Composer) argument;
        int $changed = ((Integer) argument2).intValue();
        int count = this.startIndex;
        int $dirty = this.endIndex;
        List items = this.items;
        int selectedIndex = this.selectedIndex;
        Function1 onSelect = this.onSelect;
        return VerticalResolutionPanelKt.resolutionPanelRecompose(this.modifier, items, selectedIndex, onSelect, count, $dirty, composer, $changed);
      }
      }
    }
}
