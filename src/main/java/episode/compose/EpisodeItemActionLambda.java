/*
 * Binds an episode item to a callback so the pair can be passed around as a no-argument action. On
 * invoke both are handed to one of three handlers chosen by the selector: the click or long-click
 * handler in EpisodeGridContentKt, or onEpisodeSelected in NarrowFullLayoutKt.
 */
package episode.compose;

import com.yy.myuko.shared.presentation.screen.episode.component.EpisodeGridContentKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.NarrowFullLayoutKt;
import com.yy.myuko.shared.presentation.screen.episode.model.EpisodeUiItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EpisodeItemActionLambda implements Function0 {
    public final EpisodeUiItem item;
    /**
     * 0 is the click handler, 1 the long-click handler, and any other value the selected handler.
     */
    public final int selector;
    public final Function1 value;

    public EpisodeItemActionLambda(Function1 function1, EpisodeUiItem episodeUiItem, int i) {
        this.selector = i;
        this.value = function1;
        this.item = episodeUiItem;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.selector;
        Function1 function1 = this.value;
        EpisodeUiItem episodeUiItem = this.item;
        switch (i) {
            case 0:
                return EpisodeGridContentKt.onEpisodeClick(function1, episodeUiItem);
            case 1:
                return EpisodeGridContentKt.onEpisodeLongClick(function1, episodeUiItem);
            default:
                return NarrowFullLayoutKt.onEpisodeSelected(function1, this.item);
        }
    }
}
