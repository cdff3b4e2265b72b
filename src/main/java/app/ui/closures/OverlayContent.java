/*
 * Provides box-scoped content as a three-argument Compose lambda, reusing the same fields for two
 * different screens. The constructor chosen sets the kind. The LazyGridState form (kind 0) draws
 * film grid content inside a box. The CalendarDayState form (kind 1) draws a calendar day box from
 * a Function0, a Map of items and a selection callback. state, content and items are stored with
 * wide types and cast back in invoke according to kind.
 */
package app.ui.closures;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.calendar.CalendarDayState;
import com.yy.myuko.shared.presentation.screen.calendar.CalendarScreenKt;
import com.yy.myuko.shared.presentation.screen.film.component.FilmFlowKt;

import java.util.List;
import java.util.Map;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class OverlayContent implements Function3 {
    public final float density;
    public final Object state;
    public final Function content;
    public final Object items;
    public final Function1 onSelect;
    public final int kind;

    /**
     * Sets kind 1. density comes last here but first in the other constructor.
     */
    public OverlayContent(
        CalendarDayState state,
        Function0 content,
        Map items,
        Function1 onSelect,
        float density
    ) {
        this.kind = 1;
        this.state = state;
        this.content = content;
        this.items = items;
        this.onSelect = onSelect;
        this.density = density;
    }

    /**
     * Sets kind 0. content must be a Function2 and items a List for the casts in invoke to
     * succeed.
     */
    public OverlayContent(
        float density,
        LazyGridState state,
        Function2 content,
        List items,
        Function1 onSelect
    ) {
        this.kind = 0;
        this.density = density;
        this.state = state;
        this.content = content;
        this.items = items;
        this.onSelect = onSelect;
    }

    /**
     * Both branches take a BoxScope, a Composer and a boxed Integer of flags. They pass these
     * after the captured values.
     */
    @Override public final Object invoke(Object argument, Object argument2, Object argument3) {
      switch (this.kind) {
        case 0: {
        BoxScope $this$Box = (BoxScope) argument;
        Composer $composer = (Composer) argument2;
        int $changed = ((Integer) argument3).intValue();
        List items = (List) this.items;
        Function1 onSelect = this.onSelect;
        return FilmFlowKt.filmGridBoxContent(this.density, (LazyGridState) this.state, (Function2) this.content, items, onSelect, $this$Box, $composer, $changed);
      }

        // Any kind other than 0 takes the calendar path, which casts state to CalendarDayState and
        // items to Map.
        default: {
        BoxScope $this$Box = (BoxScope) argument;
        Composer $composer = (Composer) argument2;
        int $changed = ((Integer) argument3).intValue();
        CalendarDayState state = (CalendarDayState) this.state;
        Function1 onSelect = this.onSelect;
        float density = this.density;
        return CalendarScreenKt.calendarDayBoxContent(state, (Function0) this.content, (Map) this.items, onSelect, density, $this$Box, $composer, $changed);
      }
      }
    }
}
