/*
 * Captures the full argument list of one of four composable calls and, each time it is invoked
 * with a Composer and a changed mask, casts the stored values back to that call's parameter types
 * and calls it again. kind picks the target: 0 the favorite list content, 1 the history content, 2
 * the icon button, and any other value the range slider. The two typed constructors fix kind at 2
 * and 3, while the generic one takes kind from the caller. Because every slot is stored as Object,
 * the constructor used and the branch taken in invoke must agree on which value sits in which
 * field.
 */
package app.lambdas2;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SliderKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import com.yy.myuko.shared.presentation.screen.favoritelist.FavoriteListScreenKt;
import com.yy.myuko.shared.presentation.screen.favoritelist.FavoriteListState;
import com.yy.myuko.shared.presentation.screen.history.HistoryScreenKt;
import com.yy.myuko.shared.presentation.screen.history.HistoryState;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Recomposition callback that re-invokes one of several composables with its captured arguments.
 */
public final class ComposableFunction2 implements Function2 {
    /**
     * The six Object slots change meaning with kind: primary is the screen state for kinds 0 and 1
     * but the Modifier for the icon button and slider, and secondary holds a Function1, a Shape or
     * a RangeSliderState depending on the branch.
     */
    public final Object secondary;
    public final Object tertiary;
    public final Object primary;
    /**
     * For kinds 0 to 2 callback holds a Function0, while the slider constructor stores its second
     * MutableInteractionSource here.
     */
    public final Object callback;
    public final Object extra;
    public final Object extraTwo;

    /**
     * Typed as kotlin.Function so one field can hold the trailing Function0, Function2 or
     * Function3 that each target takes last.
     */
    public final Function content;
    public final int kind;
    /**
     * Forwarded unchanged as the int argument just before the Composer in every branch.
     */
    public final int flags;
    public final boolean enabled;

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer;
        int changed;
        // Values outside 0 to 2 all reach the default slider branch, so kind 3 from the slider
        // constructor is handled there without its own case.
        switch (kind) {
            default:
                composer = (Composer) composerArg;
                changed = ((Integer) changedArg).intValue();
                return SliderKt.d((Modifier) this.primary, (RangeSliderState) this.secondary, this.enabled, (MutableInteractionSource) this.tertiary, (MutableInteractionSource) this.callback, (Function3) this.extra, (Function3) this.extraTwo, (Function3) this.content, flags, composer, changed);
            case 2:
                composer = (Composer) composerArg;
                changed = ((Integer) changedArg).intValue();
                return IconButtonKt.q((Function0) this.callback, (Modifier) this.primary, this.enabled, (Shape) this.secondary, (IconButtonColors) this.tertiary, (BorderStroke) this.extra, (MutableInteractionSource) this.extraTwo, (Function2) this.content, flags, composer, changed);
            case 1:
                composer = (Composer) composerArg;
                changed = ((Integer) changedArg).intValue();
                return HistoryScreenKt.recomposeHistoryContent((HistoryState) this.primary, this.enabled, (Function1) this.secondary, (Function0) this.callback, (Function1) this.tertiary, (Function0) this.extra, (Function0) this.extraTwo, (Function0) this.content, flags, composer, changed);
            case 0:
                composer = (Composer) composerArg;
                changed = ((Integer) changedArg).intValue();
                return FavoriteListScreenKt.recomposeFavoriteListContent((FavoriteListState) this.primary, this.enabled, (Function1) this.secondary, (Function0) this.callback, (Function1) this.tertiary, (Function0) this.extra, (Function0) this.extraTwo, (Function0) this.content, flags, composer, changed);
        }
    }


    /**
     * Parameter types line up with the kind 0 and 1 branches, which read the same slots in the
     * same order and differ only in the target function.
     */
    public ComposableFunction2(Object primary, boolean enabled, Function1 secondary, Function0 callback, Function1 tertiary, Function0 extra, Function0 extraTwo, Function0 content, int flags, int kind) {
        super();
        this.kind = kind;
        this.primary = primary;
        this.enabled = enabled;
        this.secondary = secondary;
        this.callback = callback;
        this.tertiary = tertiary;
        this.extra = extra;
        this.extraTwo = extraTwo;
        this.content = content;
        this.flags = flags;
    }


    public ComposableFunction2(Function0 onClick,
                               Modifier modifier, boolean enabled, Shape shape, IconButtonColors colors,
                               BorderStroke border, MutableInteractionSource interactionSource, Function2 content,
                               int flags) {
        super();
        this.kind = 2;
        this.callback = onClick;
        this.primary = modifier;
        this.enabled = enabled;
        this.secondary = shape;
        this.tertiary = colors;
        this.extra = border;
        this.extraTwo = interactionSource;
        this.content = content;
        this.flags = flags;
    }

    /**
     * Stores the two interaction sources in tertiary and callback and the three Function3 slots in
     * extra, extraTwo and content, the order in which the default branch reads them.
     */
    public ComposableFunction2(Modifier modifier, RangeSliderState state, boolean enabled,
                               MutableInteractionSource firstInteractionSource,
                               MutableInteractionSource secondInteractionSource, Function3 firstSlot,
                               Function3 secondSlot, Function3 thirdSlot, int flags) {
        super();
        this.kind = 3;
        this.primary = modifier;
        this.secondary = state;
        this.enabled = enabled;
        this.tertiary = firstInteractionSource;
        this.callback = secondInteractionSource;
        this.extra = firstSlot;
        this.extraTwo = secondSlot;
        this.content = thirdSlot;
        this.flags = flags;
    }
}
