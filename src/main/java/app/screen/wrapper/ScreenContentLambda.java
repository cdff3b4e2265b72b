/*
 * Captures up to eight arguments plus changed and defaults for one of five composable calls and
 * replays them when Compose invokes it with a Composer and an Integer. The general constructor
 * types fifth and eighth as Function, which fits variants 1 to 3 where both slots hold functions.
 * Variants 0 and 4 have their own constructors, since they store a String or List in fifth and a
 * FeedbackViewModel or Modifier in eighth, which a Function parameter cannot accept.
 */
package app.screen.wrapper;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.WideNavigationRailColors;
import androidx.compose.material3.WideNavigationRailKt;
import androidx.compose.material3.WideNavigationRailState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.navigation.NavGraph;
import androidx.navigation.NavHostController;
import androidx.navigation.compose.NavHostKt;

import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalSelectEpisodePanelKt;
import com.yy.myuko.shared.presentation.screen.feedback.commit.FeedbackScreenKt;
import com.yy.myuko.shared.presentation.screen.feedback.commit.FeedbackViewModel;
import com.yy.myuko.shared.presentation.screen.setting.SettingScreenKt;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    // Selects which composable call invoke() forwards to.
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    public final Object eighth;
    /**
     * Forwarded unchanged, changed then defaults, just before the Composer in every branch.
     */
    public final int changed;
    public final int defaults;

    /**
     * Takes variant last; only values 1 to 3 match the Function-typed fifth and eighth parameters,
     * and any value above 3 falls to the default branch.
     */
    public ScreenContentLambda(Object first, Object second, Object third, Object fourth, Function fifth, Object sixth, Object seventh, Function eighth, int changed, int defaults, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // Each branch casts p1 to Composer and unboxes p2, so a null p2 throws
        // NullPointerException and a mismatched stored type throws ClassCastException.
        switch (this.variant) {
            case 0:
                // The Integer in seventh is passed fifth, ahead of the Strings held in fifth and
                // sixth.
                return FeedbackScreenKt.feedbackScreenContent((Function0) this.first, (String) this.second, (String) this.third, (String) this.fourth, (Integer) this.seventh, (String) this.fifth, (String) this.sixth, (FeedbackViewModel) this.eighth, this.changed, this.defaults, (Composer) p1, ((Integer) p2).intValue());
            case 1:
                return WideNavigationRailKt.g((Modifier) this.first, (WideNavigationRailState) this.second, (Shape) this.third, (WideNavigationRailColors) this.fourth, (Function2) this.fifth, (WindowInsets) this.sixth, (Arrangement.Vertical) this.seventh, (Function2) this.eighth, this.changed, this.defaults, (Composer) p1, ((Integer) p2).intValue());
            case 2:
                return NavHostKt.l((NavHostController) this.first, (NavGraph) this.second, (Modifier) this.third, (Alignment) this.fourth, (Function1) this.fifth, (Function1) this.sixth, (Function1) this.seventh, (Function1) this.eighth, this.changed, this.defaults, (Composer) p1, ((Integer) p2).intValue());
            case 3:
                return SettingScreenKt.settingScreenContent((Function0) this.first, (String) this.second, (String) this.third, (Function0) this.fourth, (Function0) this.fifth, (Function0) this.sixth, (Function0) this.seventh, (Function0) this.eighth, this.changed, this.defaults, (Composer) p1, ((Integer) p2).intValue());
            default:
                // second is passed before first, so the String leads and the List in first
                // follows; the dedicated constructor stores them the same way round.
                return VerticalSelectEpisodePanelKt.verticalSelectEpisodePanelContent((String) this.second, (List) this.first, (String) this.third, (String) this.fourth, (List) this.fifth, (Function1) this.sixth, (Function1) this.seventh, (Modifier) this.eighth, this.changed, this.defaults, (Composer) p1, ((Integer) p2).intValue());
        }
    }

    /**
     * Fixes variant 4 and takes its String before its List, matching the default branch's argument
     * order.
     */
    public ScreenContentLambda(String second, List first, String third, String fourth, List fifth, Function1 sixth, Function1 seventh, Modifier eighth, int changed, int defaults) {
        this.variant = 4;
        this.second = second;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Fixes variant 0; the Integer parameter sits fifth but is stored in seventh, which is where
     * case 0 reads it.
     */
    public ScreenContentLambda(Function0 first, String second, String third, String fourth, Integer seventh, String fifth, String sixth, FeedbackViewModel eighth, int changed, int defaults) {
        this.variant = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.seventh = seventh;
        this.fifth = fifth;
        this.sixth = sixth;
        this.eighth = eighth;
        this.changed = changed;
        this.defaults = defaults;
    }
}
