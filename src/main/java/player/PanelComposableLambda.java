/*
 * Provides scoped composable content for eight UI slots as one Function3 class. The slots are
 * animated player controls, a welfare activity block, four vertical panel rows (play source,
 * resolution, sleep timer, speed), update dialog buttons and the bottom-bar progress slider. Each
 * instance captures two objects and a boolean. invoke receives a layout or animation scope, the
 * Composer and the changed-flags int from Compose, casts the captured objects to the types its
 * branch needs, and forwards everything to one static helper. Because the casts happen only inside
 * invoke, a selector that does not match the captured objects fails at render time, not at
 * construction.
 */
package player;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import com.yy.myuko.core.ui.foundation.theme.MyukoColorScheme;
import com.yy.myuko.feature.videoplayer.ui.PlayerControllerState;
import com.yy.myuko.feature.videoplayer.ui.VideoScaffoldKt;
import com.yy.myuko.feature.videoplayer.ui.progress.PlayerProgressSliderState;
import com.yy.myuko.shared.domain.welfare.model.WelfareActivity;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.SleepTimerOption;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPlaySourcePanelItem;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalPlaySourcePanelKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalResolutionPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalSleepTimerPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalSpeedPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.model.QualityOptionUiModel;
import com.yy.myuko.shared.presentation.screen.episode.model.SpeedUiModel;
import com.yy.myuko.shared.presentation.screen.episode.player.PlayerBottomBarKt;
import com.yy.myuko.shared.presentation.screen.welfare.hub.WelfareHubScreenKt;
import com.yy.myuko.shared.presentation.widget.UpdateDialogKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class PanelComposableLambda implements Function3 {
    public final int selector;
    /**
     * For selectors 0 to 5 and 7, this is the model or state being rendered. For selector 6, it is
     * the first of two Function0 callbacks.
     */
    public final Object first;
    /**
     * Passed to every helper. It is the second argument everywhere except the update dialog
     * branch, where it leads the call.
     */
    public final boolean flag;
    /**
     * Either a callback (Function3 for branches 0 and 7, Function0 for 1 and 6) or the color
     * scheme used by the four vertical panel rows 2 to 5.
     */
    public final Object second;

    public PanelComposableLambda(Object first, boolean flag, Object second, int selector) {
        this.selector = selector;
        this.first = first;
        this.flag = flag;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        // The expected scope in arg0 differs per branch: AnimatedVisibilityScope for 0,
        // ColumnScope for 1 and 6, and RowScope for the rest. Passing another scope type throws
        // ClassCastException.
        switch (selector) {
            case 0:
                {
                    AnimatedVisibilityScope scope = (AnimatedVisibilityScope) arg0;
                    Composer composer = (Composer) arg1;
                    // The changed-flags int is unboxed here in every branch, so Compose must
                    // supply a non-null Integer as the third argument.
                    int intValue = (Integer) arg2;
                    boolean flag = this.flag;
                    Function3 second = (Function3) this.second;
                    return VideoScaffoldKt.animatedControllerContent((PlayerControllerState) this.first, flag, second, scope, composer, intValue);
                }
            case 1:
                {
                    ColumnScope scope = (ColumnScope) arg0;
                    Composer composer = (Composer) arg1;
                    int intValue = (Integer) arg2;
                    boolean flag = this.flag;
                    Function0 second = (Function0) this.second;
                    return WelfareHubScreenKt.welfareActivityContent((WelfareActivity) this.first, flag, second, scope, composer, intValue);
                }
            case 2:
                {
                    RowScope scope = (RowScope) arg0;
                    Composer composer = (Composer) arg1;
                    int intValue = (Integer) arg2;
                    // Rows 2 to 5 share one shape: the item, the boolean and the color scheme,
                    // followed by the row scope. Only the item type and helper change between the
                    // four panels.
                    return VerticalPlaySourcePanelKt.playSourceItemContent((VerticalPlaySourcePanelItem) this.first, this.flag, (MyukoColorScheme) this.second, scope, composer, intValue);
                }
            case 3:
                {
                    RowScope scope = (RowScope) arg0;
                    Composer composer = (Composer) arg1;
                    int intValue = (Integer) arg2;
                    boolean flag = this.flag;
                    MyukoColorScheme second = (MyukoColorScheme) this.second;
                    return VerticalResolutionPanelKt.resolutionItemContent((QualityOptionUiModel) this.first, flag, second, scope, composer, intValue);
                }
            case 4:
                {
                    RowScope scope = (RowScope) arg0;
                    Composer composer = (Composer) arg1;
                    int intValue = (Integer) arg2;
                    boolean flag = this.flag;
                    MyukoColorScheme second = (MyukoColorScheme) this.second;
                    return VerticalSleepTimerPanelKt.sleepTimerItemContent((SleepTimerOption) this.first, flag, second, scope, composer, intValue);
                }
            case 5:
                {
                    RowScope scope = (RowScope) arg0;
                    Composer composer = (Composer) arg1;
                    int intValue = (Integer) arg2;
                    return VerticalSpeedPanelKt.speedItemContent((SpeedUiModel) this.first, this.flag, (MyukoColorScheme) this.second, scope, composer, intValue);
                }
            case 6:
                {
                    ColumnScope scope = (ColumnScope) arg0;
                    Composer composer = (Composer) arg1;
                    int intValue = (Integer) arg2;
                    // Unlike every other branch, first holds a callback here rather than the
                    // content being drawn.
                    Function0 first = (Function0) this.first;
                    Function0 second = (Function0) this.second;
                    return UpdateDialogKt.updateDialogButtons(this.flag, first, second, scope, composer, intValue);
                }
            default:
                {
                    RowScope scope = (RowScope) arg0;
                    Composer composer = (Composer) arg1;
                    int intValue = (Integer) arg2;
                    boolean flag = this.flag;
                    Function3 second = (Function3) this.second;
                    // The default branch also catches any selector above 7. It requires a
                    // PlayerProgressSliderState as first and a Function3 as second.
                    return PlayerBottomBarKt.renderProgressSlider((PlayerProgressSliderState) this.first, flag, second, scope, composer, intValue);
                }
        }
    }

    /**
     * Dedicated constructor for the update dialog buttons. It fixes selector 6 and, unlike the
     * general constructor, takes the boolean first and both callbacks as typed Function0 values.
     */
    public PanelComposableLambda(boolean flag, Function0 first, Function0 second) {
        this.selector = 6;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }
}
