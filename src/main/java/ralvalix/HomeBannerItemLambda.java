/*
 * Binds a list and a callback to a one-argument function whose argument means something different
 * for each selector: a banner index, a LazyGridScope receiver, a result list or an episode index.
 * The three-argument constructor takes the selector from the caller, while the two-argument one
 * always sets 2.
 */
package ralvalix;

import androidx.compose.foundation.lazy.grid.LazyGridScope;

import com.yy.myuko.shared.presentation.screen.calendar.CalendarScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.NarrowFullLayoutKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.banner.HomeBannerKt;
import com.yy.myuko.shared.presentation.screen.profileedit.ProfileEditScreenKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class HomeBannerItemLambda implements Function1 {
    public final int selector;
    public final Function1 onItemClick;
    public final List items;

    public HomeBannerItemLambda(List list, int selector, Function1 function1) {
        this.selector = selector;
        this.items = list;
        this.onItemClick = function1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Selectors 0 and 3 unbox the argument as an Integer, so a null or non-Integer argument
        // throws before the callee runs.
        switch (this.selector) {
            case 0:
                int index = ((Integer) obj).intValue();
                return HomeBannerKt.onBannerItemClick(this.items, index, this.onItemClick);
            case 1:
                LazyGridScope lazyVerticalGrid = (LazyGridScope) obj;
                return CalendarScreenKt.buildFilmGrid(this.items, this.onItemClick, lazyVerticalGrid);
            case 2:
                List it = (List) obj;
                // Here the callback comes first and the stored list second, the reverse of the
                // other branches, and the incoming list is passed last.
                return ProfileEditScreenKt.handleSelectionResult(this.onItemClick, this.items, it);
            default:
                int idx = ((Integer) obj).intValue();
                return NarrowFullLayoutKt.selectEpisodeAt(this.items, idx, this.onItemClick);
        }
    }

    public HomeBannerItemLambda(Function1 function1, List list) {
        this.selector = 2;
        this.onItemClick = function1;
        this.items = list;
    }
}
