/*
 * Lets one class serve as thirty different single-argument callbacks, each bound to one
 * MutableState. invoke casts its argument to the type the selected target takes, such as a
 * Boolean, String, TextLayoutResult, LayoutCoordinates, IntSize, Context or View. It then calls
 * that target with the captured state and returns the target's result. kind alone decides both the
 * target and the expected argument type, so each kind must be paired with an event of that type. A
 * mismatch shows up as ClassCastException inside invoke.
 */
package app.callbacks3;

import android.content.Context;
import android.view.View;

import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.IntSize;
import androidx.media3.ui.compose.PlayerSurfaceKt;

import coil3.compose.AsyncImagePainter;

import com.yy.myuko.feature.videoplayer.ui.vertical.VerticalSeekTipState;
import com.yy.myuko.shared.presentation.component.exchange.ExchangeBottomSheetKt;
import com.yy.myuko.shared.presentation.membership.component.BenefitIconKt;
import com.yy.myuko.shared.presentation.screen.coin.GoldCoinDetailScreenKt;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.comment.widget.CommentInputComponentKt;
import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuBlockedWordsContentKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.NarrowNormalLayoutKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.WideNormalLayoutKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.NarrowFullLayoutKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeContentKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeIntroductionSectionKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.MovablePlayerWrapperKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.TabBarKt;
import com.yy.myuko.shared.presentation.screen.interaction.InteractionScreenKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.banner.BannerImageSliderKt;
import com.yy.myuko.shared.presentation.screen.welfare.hub.WelfareHubScreenKt;

import kotlin.jvm.functions.Function1;

/**
 * 按 kind 分派的单参回调：把捕获的 MutableState 与调用参数一起转交给对应的函数。
 */
public final class StateCallbackFunction implements Function1 {
    public final int kind;
    /**
     * Passed as the first argument in every branch, ahead of the cast event value.
     */
    public final MutableState state;

    public StateCallbackFunction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object arg) {
        // Values 0 to 28 select a specific target. Any other value, including negatives, reaches
        // the default branch, which expects LayoutCoordinates.
        switch (kind) {
            case 0: {
                // Unboxing a null Boolean throws NullPointerException before setFlag runs. The
                // same holds for every branch that casts to boolean.
                boolean visible = (boolean) arg;
                return EpisodeContentKt.setFlag(state, visible);
            }
            // Kinds 1 and 2 take the same argument type and call functions in the same file.
            // Swapping them passes the casts and sends collapsed-layout results to
            // onExpandedTextLayout.
            case 1: {
                TextLayoutResult result = (TextLayoutResult) arg;
                return EpisodeIntroductionSectionKt.onCollapsedTextLayout(state, result);
            }
            case 2: {
                TextLayoutResult result = (TextLayoutResult) arg;
                return EpisodeIntroductionSectionKt.onExpandedTextLayout(state, result);
            }
            case 3: {
                boolean visible = (boolean) arg;
                return EpisodeIntroductionSectionKt.setExpanded(state, visible);
            }
            case 4: {
                boolean visible = (boolean) arg;
                return MovablePlayerWrapperKt.setReportModalVisible(state, visible);
            }
            case 5: {
                LayoutCoordinates coordinates = (LayoutCoordinates) arg;
                return TabBarKt.storeTabBarCoordinates(state, coordinates);
            }
            case 6: {
                IntSize intSize = (IntSize) arg;
                return ExchangeBottomSheetKt.onTabRowSizeChanged(state, intSize);
            }
            case 7: {
                String text = (String) arg;
                return InteractionScreenKt.updateReplyText(state, text);
            }
            case 8: {
                AsyncImagePainter.State.Error error = (AsyncImagePainter.State.Error) arg;
                return BenefitIconKt.onImageLoadError(state, error);
            }
            // Kinds 5, 9, 10, 14 and the default all receive LayoutCoordinates. A wrong kind among
            // them passes the cast and silently calls another function.
            case 9: {
                LayoutCoordinates coordinates = (LayoutCoordinates) arg;
                return BannerImageSliderKt.onWidthMeasured(state, coordinates);
            }
            case 10: {
                LayoutCoordinates it = (LayoutCoordinates) arg;
                return BasicTextContextMenuProviderKt.b(state, it);
            }
            // Kinds 11 and 12 both target PlayerSurfaceKt but take different argument types: a
            // Context here and a View in kind 12.
            case 11: {
                Context context = (Context) arg;
                return PlayerSurfaceKt.f(state, context);
            }
            case 12: {
                View view = (View) arg;
                return PlayerSurfaceKt.e(state, view);
            }
            case 13: {
                IntSize intSize = (IntSize) arg;
                return GoldCoinDetailScreenKt.onTabsSizeChanged(state, intSize);
            }
            case 14: {
                LayoutCoordinates coords = (LayoutCoordinates) arg;
                return DownloadSelectScreenKt.invokeDragSelectEpisodes(state, coords);
            }
            case 15: {
                FocusState focusState = (FocusState) arg;
                return CommentInputComponentKt.onFocusChangedState(state, focusState);
            }
            // Kinds 16, 17 and 18 each forward a String to DanmakuBlockedWordsContentKt through a
            // different function. The kind alone decides which handler receives the text.
            case 16: {
                String text = (String) arg;
                return DanmakuBlockedWordsContentKt.onWordInputChange(state, text);
            }
            case 17: {
                String text = (String) arg;
                return DanmakuBlockedWordsContentKt.onEditInputChange(state, text);
            }
            case 18: {
                String updated = (String) arg;
                return DanmakuBlockedWordsContentKt.onDialogInputChange(state, updated);
            }
            // Kinds 19 to 24 and 26 all take a Boolean and target a layout file; only the function
            // named differs. A mix-up among them therefore never fails the cast.
            case 19: {
                boolean v = (boolean) arg;
                return NarrowNormalLayoutKt.setPanelFlag(state, v);
            }
            case 20: {
                boolean value = (boolean) arg;
                return NarrowNormalLayoutKt.setFlagState(state, value);
            }
            case 21: {
                boolean v = (boolean) arg;
                return NarrowNormalLayoutKt.setSheetVisible(state, v);
            }
            case 22: {
                boolean value = (boolean) arg;
                return WideNormalLayoutKt.setPanelShown(state, value);
            }
            case 23: {
                boolean value = (boolean) arg;
                return WideNormalLayoutKt.setSecondaryPanelVisible(state, value);
            }
            case 24: {
                boolean visible = (boolean) arg;
                return WideNormalLayoutKt.setDanmakuSendPanelVisible(state, visible);
            }
            case 25: {
                String name = (String) arg;
                return WelfareHubScreenKt.updateText(state, name);
            }
            case 26: {
                boolean value = (boolean) arg;
                return NarrowFullLayoutKt.setFlag(state, value);
            }
            case 27: {
                // Dp is a Kotlin inline value class. Passing it through the generic Function1
                // boxes it, and this cast recovers the boxed instance.
                Dp depth = (Dp) arg;
                return NarrowFullLayoutKt.setDpValue(state, depth);
            }
            case 28: {
                VerticalSeekTipState tipState = (VerticalSeekTipState) arg;
                return VerticalPlayerContentKt.updateSeekTip(state, tipState);
            }
            // Reached by any value outside 0 to 28.
            default: {
                LayoutCoordinates coordinates = (LayoutCoordinates) arg;
                return VerticalPlayerContentKt.updateCoordinates(state, coordinates);
            }
        }
    }
}
