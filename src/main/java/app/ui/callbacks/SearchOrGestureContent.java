/*
 * A composable callback that takes a Composer and changed bits, with two variants sharing one set
 * of fields. One constructor captures the arguments of a search-bar input field and the other
 * captures those of the player gesture overlay. Each constructor fixes mode itself, 1 for the
 * search-bar variant and 0 for the gesture variant, and stores its arguments in generic slots.
 * invoke casts the slots back to that variant's types and forwards them, with the three flag ints,
 * the composer and changed, to SearchBarDefaults.m or PlayerGestureHostKt.renderGestureOverlay.
 */
package app.ui.callbacks;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.text.input.InputTransformation;
import androidx.compose.foundation.text.input.OutputTransformation;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.material3.SearchBarDefaults;
import androidx.compose.material3.SearchBarState;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;

import com.yy.myuko.feature.videoplayer.ui.PlaybackSpeedControllerState;
import com.yy.myuko.feature.videoplayer.ui.PlayerControllerState;
import com.yy.myuko.feature.videoplayer.ui.gesture.GestureFamily;
import com.yy.myuko.feature.videoplayer.ui.gesture.GestureIndicatorState;
import com.yy.myuko.feature.videoplayer.ui.gesture.LevelController;
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipState;
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerGestureHostKt;
import com.yy.myuko.feature.videoplayer.ui.gesture.SwipeSeekerState;
import com.yy.myuko.feature.videoplayer.ui.progress.PlayerProgressSliderState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * 带 Composer 的内容回调，有两种变体：
 * mode 0 转给手势层的可组合函数，mode 1 转给 SearchBarDefaults。
 */
public final class SearchOrGestureContent implements Function2<Composer, Integer, Object> {
    /**
     * Mode is never passed in; only the constructor that ran decides it. Each constructor's
     * parameter types equal the casts in its branch, so those casts cannot fail.
     */
    public final int mode;
    /**
     * The numbered slots change meaning per variant. For example, fourth is the TextStyle in the
     * search variant but the GestureIndicatorState in the gesture variant. Fifth to eighth hold
     * the placeholder, leading icon, trailing icon and supporting-text lambdas in one variant, and
     * two LevelControllers, the speed controller and the fast-skip state in the other.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Holds onQueryChange in the search variant and onFocus in the gesture variant.
     */
    public final Function1 callback;
    public final Modifier modifier;
    /**
     * In the search variant firstFlag and secondFlag are expanded and isExpanded; in the gesture
     * variant they are isGesture and allowControls.
     */
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final Object fourth;
    public final Function2 content;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    public final Object eighth;
    public final Object ninth;
    public final Object tenth;
    public final Object eleventh;
    public final Object twelfth;
    public final Object thirteenth;
    public final Object fourteenth;
    /**
     * The three ints are stored and forwarded unchanged after the other arguments in both
     * branches. This class never reads or alters their bits.
     */
    public final int flags1;
    public final int flags2;
    public final int flags3;

    /**
     * Search-bar variant: nineteen values go into the shared slots in parameter order. Function
     * parameters are declared with wildcard generics and stored raw, so their type arguments are
     * never checked on the way through.
     */
    public SearchOrGestureContent(SearchBarDefaults searchBarDefaults, TextFieldState textFieldState,
                                   SearchBarState searchBarState, Function1<?, ?> onQueryChange,
                                   Modifier modifier, boolean expanded, boolean isExpanded,
                                   TextStyle textStyle, Function2<?, ?, ?> content,
                                   Function2<?, ?, ?> placeholder, Function2<?, ?, ?> leadingIcon,
                                   Function2<?, ?, ?> trailingIcon, Function2<?, ?, ?> supportingText,
                                   InputTransformation inputTransformation,
                                   OutputTransformation outputTransformation,
                                   ScrollState scrollState, Shape shape,
                                   TextFieldColors textFieldColors,
                                   MutableInteractionSource interactionSource,
                                   int flags1, int flags2, int flags3) {
        this.mode = 1;
        this.first = searchBarDefaults; this.second = textFieldState; this.third = searchBarState;
        this.callback = onQueryChange; this.modifier = modifier; this.firstFlag = expanded; this.secondFlag = isExpanded;
        this.fourth = textStyle; this.content = content; this.fifth = placeholder; this.sixth = leadingIcon;
        this.seventh = trailingIcon; this.eighth = supportingText; this.ninth = inputTransformation;
        this.tenth = outputTransformation; this.eleventh = scrollState; this.twelfth = shape;
        this.thirteenth = textFieldColors; this.fourteenth = interactionSource;
        this.flags1 = flags1; this.flags2 = flags2; this.flags3 = flags3;
    }

    /**
     * Gesture-overlay variant: the four Function0 callbacks f1 to f4 fill tenth to thirteenth and
     * onEnter fills fourteenth, so all five reach renderGestureOverlay as Function0 casts.
     */
    public SearchOrGestureContent(PlayerControllerState controllerState,
                                   SwipeSeekerState swipeSeekerState,
                                   PlayerProgressSliderState progressSliderState,
                                   GestureIndicatorState indicatorState, boolean isGesture,
                                   LevelController levelA, LevelController levelB,
                                   PlaybackSpeedControllerState speedController,
                                   Modifier modifier, PlayerFastSkipState fastSkipState,
                                   GestureFamily gestureFamily, boolean allowControls,
                                   Function0<?> f1, Function0<?> f2, Function0<?> f3, Function0<?> f4,
                                   Function1<?, ?> onFocus, Function0<?> onEnter,
                                   Function2<?, ?, ?> content, int flags1, int flags2, int flags3) {
        this.mode = 0;
        this.first = controllerState; this.second = swipeSeekerState; this.third = progressSliderState;
        this.fourth = indicatorState; this.firstFlag = isGesture; this.fifth = levelA;
        this.sixth = levelB; this.seventh = speedController; this.modifier = modifier;
        this.eighth = fastSkipState; this.ninth = gestureFamily; this.secondFlag = allowControls;
        this.tenth = f1; this.eleventh = f2; this.twelfth = f3; this.thirteenth = f4;
        this.callback = onFocus; this.fourteenth = onEnter;
        this.content = content; this.flags1 = flags1; this.flags2 = flags2; this.flags3 = flags3;
    }

    @Override
    public Object invoke(Composer composer, Integer changed) {
        // The gesture branch is reached only by mode 0. The default covers mode 1, the only other
        // value either constructor sets.
        switch (mode) {
            case 0:
                // The forwarding order matches the gesture constructor's parameter order, with
                // callback and fourteenth placed after the four Function0 values.
                return PlayerGestureHostKt.renderGestureOverlay((PlayerControllerState) first, (SwipeSeekerState) second,
                        (PlayerProgressSliderState) third, (GestureIndicatorState) fourth, firstFlag,
                        (LevelController) fifth, (LevelController) sixth,
                        (PlaybackSpeedControllerState) seventh, modifier,
                        (PlayerFastSkipState) eighth, (GestureFamily) ninth,
                        secondFlag, (Function0) tenth, (Function0) eleventh, (Function0) twelfth, (Function0) thirteenth,
                        callback, (Function0) fourteenth,
                        content, flags1, flags2, flags3,
                        composer, changed);
            default:
                // Arguments are rebuilt in the search constructor's parameter order, so adding or
                // moving a parameter means changing the constructor and this call together.
                return SearchBarDefaults.m((SearchBarDefaults) first, (TextFieldState) second, (SearchBarState) third,
                        callback, modifier, firstFlag, secondFlag,
                        (TextStyle) fourth, content,
                        (Function2) fifth, (Function2) sixth, (Function2) seventh, (Function2) eighth,
                        (InputTransformation) ninth, (OutputTransformation) tenth, (ScrollState) eleventh,
                        (Shape) twelfth, (TextFieldColors) thirteenth, (MutableInteractionSource) fourteenth,
                        flags1, flags2, flags3,
                        composer, changed);
        }
    }
}
