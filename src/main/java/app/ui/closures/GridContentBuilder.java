/*
 * Fills a grid's item content from a captured list, a width and a selection callback, run as a
 * Function1 on a scope receiver. The constructor used fixes the kind. The form with a Function2
 * content slot sets kind 0, which fills a LazyGridScope through the film flow helper. The form
 * with a color scheme sets kind 1, which adds speed panel card items.
 */
package app.ui.closures;

import androidx.compose.foundation.lazy.grid.LazyGridScope;

import com.yy.myuko.core.ui.foundation.theme.MyukoColorScheme;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.PanelCardItemsScope;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalSpeedPanelKt;
import com.yy.myuko.shared.presentation.screen.film.component.FilmFlowKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GridContentBuilder implements Function1 {
    public final List items;
    public final float width;
    public final Function1 onSelect;
    /**
     * Holds a Function2 for kind 0 or a MyukoColorScheme for kind 1. That is why it is typed
     * Object and cast back in invoke.
     */
    public final Object content;
    public final int kind;

    /**
     * Sets kind 1, with the color scheme as content.
     */
    public GridContentBuilder(
        List items,
        float width,
        Function1 onSelect,
        MyukoColorScheme content
    ) {
        this.kind = 1;
        this.items = items;
        this.width = width;
        this.onSelect = onSelect;
        this.content = content;
    }

    /**
     * Sets kind 0. Here content comes before onSelect, the reverse of the other constructor.
     */
    public GridContentBuilder(
        List items,
        float width,
        Function2 content,
        Function1 onSelect
    ) {
        this.kind = 0;
        this.items = items;
        this.width = width;
        this.content = content;
        this.onSelect = onSelect;
    }

    /**
     * argument is the receiver scope: a LazyGridScope for kind 0 and a PanelCardItemsScope
     * otherwise.
     */
    @Override public final Object invoke(Object argument) {
      switch (this.kind) {
        case 0: {
        LazyGridScope $this$LazyVerticalGrid = (LazyGridScope) argument;
        float width = this.width;
        Function2 content = (Function2) this.content;
        return FilmFlowKt.filmGridItems(this.items, width, content, this.onSelect, $this$LazyVerticalGrid);
      }

        default: {
        PanelCardItemsScope $this$CardItem = (PanelCardItemsScope) argument;
        float width = this.width;
        Function1 onSelect = this.onSelect;
        return VerticalSpeedPanelKt.speedPanelCardItems(this.items, width, onSelect, (MyukoColorScheme) this.content, $this$CardItem);
      }
      }
    }
}
