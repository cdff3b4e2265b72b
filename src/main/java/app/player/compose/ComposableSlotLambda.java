/*
 * Packs the captured values of three different composable slot lambdas into one Function3 class
 * with five Object fields and a boolean. Each constructor fixes lambdaId and fills the fields in
 * its own layout: 0 for the media progress slider track, 1 for a context menu item body, and 2 for
 * the narrow player's top bar. invoke casts the fields back according to that layout, unboxes the
 * third argument to an int, and forwards everything with the caller's first argument in a fixed
 * position.
 */
package app.player.compose;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.SliderState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSliderColors;
import com.yy.myuko.feature.videoplayer.ui.progress.MediaProgressSliderKt;
import com.yy.myuko.feature.videoplayer.ui.progress.PlayerProgressSliderState;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrownormal.NarrowNormalPlayerContentKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableSlotLambda implements Function3 {
    // Selects which lambda body invoke runs
    public final int lambdaId;
    /**
     * What first through fifth hold depends on lambdaId. Read the constructor that sets that id,
     * because invoke's casts assume its layout.
     */
    public final Object first;
    public final Object second;
    public final boolean flag;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Layout for id 0: first is the width state, second the slider state, third the colors, fourth
     * the thumb content and fifth the value state.
     */
    public ComposableSlotLambda(MutableIntState widthState, PlayerProgressSliderState sliderState, boolean enabled,
            MediaProgressSliderColors colors, Function3 thumb, State valueState) {
        this.lambdaId = 0;
        this.first = widthState;
        this.second = sliderState;
        this.flag = enabled;
        this.third = colors;
        this.fourth = thumb;
        this.fifth = valueState;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.lambdaId) {
            case 0:
                {
                    SliderState state = (SliderState) obj;
                    Composer composer = (Composer) obj2;
                    int iIntValue = ((Integer) obj3).intValue();
                    PlayerProgressSliderState sliderState = (PlayerProgressSliderState) this.second;
                    Function3 thumb = (Function3) this.fourth;
                    State valueState = (State) this.fifth;
                    // The SliderState supplied by the caller comes after all captured values, just
                    // before the Composer and the int.
                    return MediaProgressSliderKt.sliderTrack((MutableIntState) this.first, sliderState, this.flag,
                            (MediaProgressSliderColors) this.third, thumb, valueState, state, composer, iIntValue);
                }
            case 1:
                {
                    ContextMenuColors colors = (ContextMenuColors) obj;
                    Composer composer = (Composer) obj2;
                    int iIntValue = ((Integer) obj3).intValue();
                    ContextMenuScope scope = (ContextMenuScope) this.second;
                    Function3 content = (Function3) this.fourth;
                    Function0 onClick = (Function0) this.fifth;
                    // In case 1 the caller's argument is the ContextMenuColors, so the colors come
                    // from the call rather than from a captured field.
                    return ContextMenuScope.a((Function2) this.first, scope, (Modifier) this.third, this.flag, content,
                            onClick, colors, composer, iIntValue);
                }
            default:
                {
                    RowScope scope = (RowScope) obj;
                    Composer composer = (Composer) obj2;
                    int iIntValue = ((Integer) obj3).intValue();
                    Function0 action = (Function0) this.third;
                    MutableState mutableState = (MutableState) this.fourth;
                    // Captured values go out in a different order from the fields. fifth, the
                    // State, comes before third and fourth, and the caller's RowScope follows
                    // them.
                    return NarrowNormalPlayerContentKt.topBarContent((Function0) this.first, (Function1) this.second,
                            this.flag, (State) this.fifth, action, mutableState, scope, composer, iIntValue);
                }
        }
    }

    /**
     * Id 2 stores its State in fifth and its action and MutableState in third and fourth, so field
     * names do not follow parameter order. invoke's default branch relies on exactly this mapping.
     */
    public ComposableSlotLambda(Function0 onBack, Function1 onAction, boolean enabled, State state, Function0 action,
            MutableState mutableState) {
        this.lambdaId = 2;
        this.first = onBack;
        this.second = onAction;
        this.flag = enabled;
        this.fifth = state;
        this.third = action;
        this.fourth = mutableState;
    }

    /**
     * Layout for id 1: first is the leading icon, second the menu scope, third the modifier,
     * fourth the content and fifth the click handler.
     */
    public ComposableSlotLambda(Function2 leadingIcon, ContextMenuScope scope, Modifier modifier, boolean enabled,
            Function3 content, Function0 onClick) {
        this.lambdaId = 1;
        this.first = leadingIcon;
        this.second = scope;
        this.third = modifier;
        this.flag = enabled;
        this.fourth = content;
        this.fifth = onClick;
    }
}
