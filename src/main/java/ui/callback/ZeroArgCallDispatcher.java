/*
 * Wraps a single Function1 as a no-argument callback, and on invoke hands that function to one of
 * thirty helper functions in several screen and layout classes, selected by index. The index is
 * fixed at construction, so each instance always calls the same helper. Whatever the chosen helper
 * returns is returned unchanged.
 */
package ui.callback;

import com.yy.myuko.shared.presentation.screen.episode.component.MoreSettingsPanelHostKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.NarrowNormalLayoutKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.WideNormalLayoutKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.NarrowFullLayoutKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.splash.component.SplashButtonKt;
import com.yy.myuko.shared.presentation.screen.welfare.WelfareContentKt;
import com.yy.myuko.shared.presentation.screen.welfare.hub.WelfareHubScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ZeroArgCallDispatcher implements Function0 {
    /**
     * Picks the helper in invoke; 0 to 28 each have their own case, and every other value,
     * including negatives and anything above 28, runs the default.
     */
    public final int index;
    /**
     * The only payload; every branch passes this same Function1 and nothing else.
     */
    public final Function1 function;

    /**
     * Stores both values without validation, so any int is accepted for index.
     */
    public ZeroArgCallDispatcher(Function1 function, int index) {
        this.index = index;
        this.function = function;
    }

    @Override
    public final Object invoke() {
        // Several cases call into the same class but reach different helpers, so index values are
        // not interchangeable even within one class; for example, 2 calls dispatchWelfareAction
        // while 3 calls runWelfareAction.
        switch (index) {
            case 0: return SplashButtonKt.dispatchClick(function);
            case 1: return MoreSettingsPanelHostKt.dispatchRefreshBlockedWords(function);
            case 2: return WelfareContentKt.dispatchWelfareAction(function);
            case 3: return WelfareContentKt.runWelfareAction(function);
            case 4: return WelfareContentKt.reloadAfterExchangeDismissAction(function);
            case 5: return WelfareContentKt.dailyTasksCardOpenAction(function);
            case 6: return WelfareContentKt.onDailyTasksCardAction(function);
            case 7: return WelfareContentKt.invokeDailyTasksCardAction(function);
            case 8: return WelfareContentKt.dailyTasksCardAction(function);
            case 9: return WelfareContentKt.navigateToGoldCoinDetailAction(function);
            case 10: return WelfareContentKt.showExchangeSheetAction(function);
            case 11: return WelfareContentKt.dailySignInCardAction(function);
            case 12: return WelfareContentKt.invokeWelfareContentAction(function);
            case 13: return WelfareContentKt.showSignInDialogAction(function);
            case 14: return WelfareContentKt.dispatchWelfareDismiss(function);
            case 15: return NarrowNormalLayoutKt.toggleVideoLike(function);
            case 16: return NarrowNormalLayoutKt.toggleFavorite(function);
            case 17: return NarrowNormalLayoutKt.shareEpisode(function);
            case 18: return WideNormalLayoutKt.toggleVideoLike(function);
            case 19: return WideNormalLayoutKt.submitDanmakuReport(function);
            case 20: return WideNormalLayoutKt.toggleFavorite(function);
            case 21: return WideNormalLayoutKt.share(function);
            case 22: return WelfareHubScreenKt.invokeWelfareHubAction(function);
            case 23: return NarrowFullLayoutKt.invokeCloseAction(function);
            case 24: return NarrowFullLayoutKt.hideCommentInput(function);
            case 25: return NarrowFullLayoutKt.hideCommentInputAction(function);
            case 26: return VerticalPlayerContentKt.onSkipAction(function);
            case 27: return VerticalPlayerContentKt.onTapAction(function);
            case 28: return VerticalPlayerContentKt.onClickAction(function);
            // Also catches out-of-range indices, so an index above 28 or below 0 runs notifyTap
            // rather than failing.
            default: return VerticalPlayerContentKt.notifyTap(function);
        }
    }
}
