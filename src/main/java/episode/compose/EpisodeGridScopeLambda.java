/*
 * Wraps an episode list and its display arguments as a one-argument function that adds items to a
 * lazy container. With selector 0 the argument is a LazyGridScope and episodeGridItems fills it;
 * otherwise it is a LazyListScope and episodeListItems fills it. Both paths receive the same list,
 * count, three longs, flag and click callback.
 */
package episode.compose;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.grid.LazyGridScope;

import com.yy.myuko.shared.presentation.screen.episode.component.EpisodeGridContentKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class EpisodeGridScopeLambda implements Function1 {
    public final int count;
    public final long color1;
    public final long color2;
    public final long color3;
    public final boolean selected;
    public final Function1 onClick;
    public final int selector;
    public final List items;

    /**
     * Parameter order is list, count, then the three longs as color1, color2 and color3, then the
     * flag and the click callback, with the selector last.
     */
    public EpisodeGridScopeLambda(List list, int i, long j, long j2, long j3, boolean z, Function1 function1, int i2) {
        this.selector = i2;
        this.items = list;
        this.count = i;
        this.color1 = j;
        this.color2 = j2;
        this.color3 = j3;
        this.selected = z;
        this.onClick = function1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.selector;
        List list = this.items;
        // Only color3 is copied into a local, but all three longs still reach the target in the
        // order color1, color2, color3.
        long j = this.color3;
        boolean z = this.selected;
        Function1 function1 = this.onClick;
        switch (i) {
            case 0:
                LazyGridScope LazyVerticalGrid = (LazyGridScope) obj;
                return EpisodeGridContentKt.episodeGridItems(list, this.count, this.color1, this.color2, j, z, function1, LazyVerticalGrid);
            default:
                LazyListScope LazyColumn = (LazyListScope) obj;
                return EpisodeGridContentKt.episodeListItems(list, this.count, this.color1, this.color2, j, z, function1, LazyColumn);
        }
    }
}
