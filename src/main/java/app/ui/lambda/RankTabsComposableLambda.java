/*
 * Offers two constructors that differ only in whether the int or the List comes first. Argument
 * order, not a passed number, chooses between the rank tabs body and the download episode range
 * body. Both bodies receive the same four captured values, followed by the Composer and Integer
 * given to invoke.
 */
package app.ui.lambda;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.download.DownloadSelectScreenKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.ranking.RankTabsKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RankTabsComposableLambda implements Function2 {
    public final int padding;
    public final int selectedIndex;
    public final List tabs;
    public final Function1 onTabSelected;
    // 0 runs the rank tabs body, 1 the download selection body.
    public final int $classId;

    /**
     * Taking the selected index before the tab list sets selector 0.
     */
    public RankTabsComposableLambda(int selectedIndex, List tabs, Function1 onTabSelected, int padding) {
        this.$classId = 0;
        this.selectedIndex = selectedIndex;
        this.tabs = tabs;
        this.onTabSelected = onTabSelected;
        this.padding = padding;
    }

    /**
     * Taking the tab list first sets selector 1. Swapping the first two arguments at a call site
     * still compiles but silently selects the other body.
     */
    public RankTabsComposableLambda(List tabs, int selectedIndex, Function1 onTabSelected, int padding) {
        this.$classId = 1;
        this.tabs = tabs;
        this.selectedIndex = selectedIndex;
        this.onTabSelected = onTabSelected;
        this.padding = padding;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$classId) {
            case 0:
                return RankTabsKt.recomposeRankTabs(this.selectedIndex, this.tabs, this.onTabSelected, this.padding, (Composer) obj, (Integer) obj2);
            default:
                // Both branches pass selectedIndex before tabs, whichever constructor stored them.
                return DownloadSelectScreenKt.showEpisodeRangeBar(this.selectedIndex, this.tabs, this.onTabSelected, this.padding, (Composer) obj, (Integer) obj2);
        }
    }
}
