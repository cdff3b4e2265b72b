/*
 * Captures the per-item arguments of an episode entry and exposes them as a four-argument function
 * of a lazy item scope, an EpisodeUiItem, a Composer and an int. The same captured values drive
 * either a grid cell or a list row, chosen by the selector, so grid and list layouts share one
 * item callback.
 */
package episode.compose;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.episode.component.EpisodeGridContentKt;
import com.yy.myuko.shared.presentation.screen.episode.model.EpisodeUiItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class EpisodeGridItemLambda implements Function4 {
    public final int index;
    public final long primary;
    public final long secondary;
    public final long tertiary;
    public final boolean selected;
    public final Function1 onClick;
    /**
     * 0 selects episodeGridItem with a LazyGridItemScope; any other value selects episodeListItem
     * with a LazyItemScope.
     */
    public final int selector;

    public EpisodeGridItemLambda(int index, long primary, long secondary, long tertiary, boolean selected, Function1 onClick, int i) {
        this.selector = i;
        this.index = index;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.selected = selected;
        this.onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i = this.selector;
        Function1 function1 = this.onClick;
        // The item, Composer and int are cast before the switch because both branches need them;
        // only the scope cast depends on the selector.
        EpisodeUiItem item = (EpisodeUiItem) obj2;
        Composer composer = (Composer) obj3;
        int intValue = ((Number) obj4).intValue();
        switch (i) {
            case 0:
                // The first argument must match the selector. A list scope with selector 0, or a
                // grid scope with any other selector, throws ClassCastException at this cast.
                LazyGridItemScope lazyGridItemScope = (LazyGridItemScope) obj;
                return EpisodeGridContentKt.episodeGridItem(this.index, this.primary, this.secondary, this.tertiary, this.selected, function1, lazyGridItemScope, item, composer, intValue);
            default:
                LazyItemScope lazyItemScope = (LazyItemScope) obj;
                return EpisodeGridContentKt.episodeListItem(this.index, this.primary, this.secondary, this.tertiary, this.selected, function1, lazyItemScope, item, composer, intValue);
        }
    }
}
