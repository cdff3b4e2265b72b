/*
 * Wraps an argument-free deferred call. Four captured values and a mode are stored at
 * construction; invoke later switches on mode and forwards the values, cast to the expected types,
 * to one of twelve target functions. Two constructors fill the same four fields. The one with a
 * State parameter routes that argument into third, which is where modes 7 and 10 read their State
 * even though the caller lists it second.
 */
package app.ui.callbacks;

import androidx.compose.material3.TooltipState;
import androidx.compose.material3.internal.BasicTooltipKt;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.MovableContentStateReference;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.composer.gapbuffer.SlotReader;
import androidx.compose.runtime.composer.gapbuffer.changelist.ChangeList;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.text.TextMeasurer;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Density;

import com.multiplatform.webview.web.WebViewStateKt;
import com.yy.myuko.core.system.util.MonoTasker;
import com.yy.myuko.core.ui.navigation.MyukoNavigator;
import com.yy.myuko.feature.danmaku.ui.DanmakuHostKt;
import com.yy.myuko.feature.danmaku.ui.DanmakuHostState;
import com.yy.myuko.feature.videoplayer.ui.PlayerControllerState;
import com.yy.myuko.feature.videoplayer.ui.gesture.GestureFamily;
import com.yy.myuko.feature.videoplayer.ui.gesture.GestureIndicatorState;
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerGestureHostKt;
import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSliderKt;
import com.yy.myuko.feature.videoplayer.ui.progress.PlayerProgressSliderState;
import com.yy.myuko.shared.presentation.screen.auth.component.RegisterPageKt;
import com.yy.myuko.shared.presentation.screen.calendar.FilmUiModel;
import com.yy.myuko.shared.presentation.screen.calendar.component.FilmCardKt;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeScreenKt;
import com.yy.myuko.shared.presentation.screen.episode.EpisodeViewModel;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.NarrowFullLayoutKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.DraggablePanelState;
import com.yy.myuko.shared.presentation.screen.episode.player.PlayerContentKt;

import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function5;

import kotlinx.coroutines.CoroutineScope;

import org.openani.mediamp.MediampPlayer;

/** 捕获四个值的无参回调，按 mode 转给对应函数。 */
public final class DeferredContentLambda implements Function0<Object> {
    public final int mode;
    public final Object first;
    /**
     * Declared before second, but field order has no effect here; what matters is which
     * constructor filled the slots.
     */
    public final Object third;
    public final Object second;
    public final Object fourth;

    // 第二个参数为 State 时，它存入 third 字段
    public DeferredContentLambda(Object first, State state, Object second, Object fourth, int mode) {
        // The overload is chosen at compile time from the static type of the second argument. Any
        // expression typed as State or a subtype such as MutableState selects this constructor and
        // lands in third, while the argument listed third lands in second. For example, new
        // DeferredContentLambda(f, state, g, s, 7) gives second = g and third = state, matching
        // mode 7's casts.
        this.mode = mode;
        this.first = first;
        this.third = state;
        this.second = second;
        this.fourth = fourth;
    }

    /**
     * Plain positional constructor: each argument goes to the field of the same name, with no type
     * or null checks.
     */
    public DeferredContentLambda(Object first, Object second, Object third, Object fourth, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public Object invoke() {
        // Cases 7 and 10 pass third before second to their targets; every other case passes first
        // through fourth in field order. Any mode above 10 or below 0 falls to the default.
        switch (mode) {
            case 0: return PlayerGestureHostKt.handleGestureFamily((GestureFamily) first, (PlayerControllerState) second, (State) third, (State) fourth);
            case 1: return MediaProgressSliderKt.updateProgressSlider((PlayerProgressSliderState) first, (MutableIntState) second, (MutableIntState) third, (MutableState) fourth);
            case 2: return RegisterPageKt.handleRegisterFocus((FocusManager) first, (Function0) second, (MutableState) third, (MutableState) fourth);
            case 3: return BasicTooltipKt.a((Function0) first, (TooltipState) second, (CoroutineScope) third, (MutableState) fourth);
            case 4: return GapComposer.f((GapComposer) first, (ChangeList) second, (SlotReader) third, (MovableContentStateReference) fourth);
            case 5: return DanmakuHostKt.measureDanmakuHost((DanmakuHostState) first, (TextStyle) second, (TextMeasurer) third, (Density) fourth);
            case 6: return FilmCardKt.handleFilmCardClick((MyukoNavigator) first, (String) second, (FilmUiModel) third, (Function0) fourth);
            // Forwards in the order first, third, second, fourth: the Function1, then the State,
            // then the Function5, then the String.
            case 7: return EpisodeScreenKt.handleEpisodeAction((Function1) first, (State) third, (Function5) second, (String) fourth);
            case 8: return WebViewStateKt.c((Map) first, (String) second, (String) third, (String) fourth);
            case 9: return NarrowFullLayoutKt.handlePanelStates((DraggablePanelState) first, (DraggablePanelState) second, (MutableState) third, (MutableState) fourth);
            // Like mode 7, this reads the State from third and the MutableState from second, then
            // passes third ahead of second.
            case 10: return PlayerContentKt.handleEpisodeViewModel((EpisodeViewModel) first, (State) third, (MutableState) second, (State) fourth);
            // The default branch expects a MediampPlayer, MonoTasker, Function0 and
            // GestureIndicatorState in first through fourth.
            default: return PlayerContentKt.handlePlayerGesture((MediampPlayer) first, (MonoTasker) second, (Function0) third, (GestureIndicatorState) fourth);
        }
    }
}
