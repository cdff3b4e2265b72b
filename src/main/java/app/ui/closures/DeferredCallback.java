/*
 * Binds a one-argument callback to a fixed integer index so it can be used where a no-argument
 * Function0 is required, such as a handler for the item at that index. invoke passes the stored
 * index and callback to one of nine screen helpers chosen by kind. These cover filter rows, banner
 * pages, the calendar, download selection, the episode grid and vertical panel items.
 */
package app.ui.closures;

import com.yy.myuko.shared.presentation.screen.calendar.CalendarScreenKt;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.component.EpisodeGridContentKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPanelComponentsKt;
import com.yy.myuko.shared.presentation.screen.film.component.FilterRowKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.banner.BannerImageSliderKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DeferredCallback implements Function0 {
    public final Function1 callback;
    /**
     * Fixed at construction, so an instance always reports the same index no matter when it fires.
     * Callers need one instance per item.
     */
    public final int index;
    public final int kind;

    /**
     * Parameter order is callback, index, kind. Nothing checks that kind is in range.
     */
    public DeferredCallback(Function1 callback, int index, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.index = index;
    }

    /**
     * Each branch passes the index first and the callback second, the reverse of the field order.
     */
    @Override public final Object invoke() {
      switch (this.kind) {
        case 0: {
        Function1 callback = this.callback;
        int $index = this.index;
        return FilterRowKt.onFilterIndexClick($index, callback);
      }

        case 1: {
        Function1 onPageClick = this.callback;
        int $index = this.index;
        return BannerImageSliderKt.onBannerPageClick($index, onPageClick);
      }

        case 2: {
        Function1 callback = this.callback;
        int $index = this.index;
        // Kinds 2, 3 and 4 all reach the calendar screen but through three separate helpers, so
        // swapping these kind numbers changes which calendar action runs.
        return CalendarScreenKt.onIndexClick($index, callback);
      }

        case 3: {
        Function1 callback = this.callback;
        int $index = this.index;
        return CalendarScreenKt.onIndexSelected($index, callback);
      }

        case 4: {
        Function1 callback = this.callback;
        int $index = this.index;
        return CalendarScreenKt.onIndexChanged($index, callback);
      }

        case 5: {
        Function1 callback = this.callback;
        int $index = this.index;
        return DownloadSelectScreenKt.onDownloadIndexClick($index, callback);
      }

        case 6: {
        Function1 callback = this.callback;
        int $index = this.index;
        return EpisodeGridContentKt.onEpisodeIndexClick($index, callback);
      }

        case 7: {
        Function1 callback = this.callback;
        int $index = this.index;
        return VerticalPanelComponentsKt.onPanelIndexClick($index, callback);
      }

        // Kind 8 and any out-of-range kind run the vertical panel selection helper.
        default: {
        Function1 callback = this.callback;
        int $index = this.index;
        return VerticalPanelComponentsKt.onPanelIndexSelected($index, callback);
      }
      }
    }
}
