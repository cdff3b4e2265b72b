/*
 * Captures every argument of one composable call and replays that call when invoked with a
 * Composer and an Integer. kind selects one of twelve targets: 0 to 10 each have a case, and 11 or
 * any other value falls to the default branch. The arguments travel in eight untyped slots, one
 * boolean flag and two bit fields. Each constructor writes its parameters into the slots in its
 * own layout, and the matching branch reads them back through casts, so a constructor and the
 * branch its kind selects must agree slot for slot. Three constructors take kind from the caller
 * and serve two branches each; the other six fix kind.
 */
package app.compose.adapters2;

import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardElevation;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.CheckboxColors;
import androidx.compose.material3.CheckboxKt;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerFormatter;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DatePickerState;
import androidx.compose.material3.DateRangePickerKt;
import androidx.compose.material3.DateRangePickerState;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.drawscope.Stroke;
import androidx.compose.ui.state.ToggleableState;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.window.DialogProperties;

import com.yy.myuko.core.ui.foundation.widgets.AnimatedDialogKt;
import com.yy.myuko.core.ui.foundation.widgets.LoadLayoutState;
import com.yy.myuko.core.ui.foundation.widgets.VerticalPullTLoadLayoutKt;
import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerFastSkipState;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrownormal.NarrowNormalBottomBarKt;
import com.yy.myuko.shared.presentation.widget.ButtonWidgetsKt;
import com.yy.myuko.shared.presentation.widget.ConfirmDialogKt;

import java.util.Set;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;

import org.openani.mediamp.MediampPlayer;

/**
 * Recompose callback (Composer, changed) holding the captured arguments of one of several
 * composables; {@code kind} selects which composable is called again with them.
 */
public final class ComposableDispatchLambda implements Function2 {
    @Override
    public final Object invoke(Object p, Object g) {
        // Every branch casts p to Composer and unboxes g inside the call, so a p of another type
        // or a null g throws before the composable runs. changedBits and defaultBits are forwarded
        // unchanged as the two ints before the Composer.
        switch (kind) {
            case 0 -> {
                // Kind 0 comes from the last constructor: visible sits in flag, onDismiss in
                // primary, the two Function0 values in secondary and tertiary, properties, enter
                // and exit in quaternary to senary, and the content in septenary.
                boolean bool = flag;
                Function0 fn = (Function0) primary;
                DialogProperties pr = (DialogProperties) quaternary;
                EnterTransition et = (EnterTransition) quinary;
                ExitTransition xit = (ExitTransition) senary;
                Function0 centered = (Function0) secondary;
                Function0 contentAlignment = (Function0) tertiary;
                Function2 hBg = (Function2) septenary;

                Composer composer = (Composer) p;
                int bits = changedBits;
                int defaultValue = defaultBits;
                // The call order differs from the slot order. Example: built with (true, dismiss,
                // props, enter, exit, c, a, body, 6, 0) and invoked with (composer, 1), this calls
                // renderAnimatedDialog(true, dismiss, props, enter, exit, c, a, body, 6, 0,
                // composer, 1), with props, enter and exit coming ahead of c and a even though
                // those two sit in the earlier slots.
                return AnimatedDialogKt.renderAnimatedDialog(bool,
                                                             fn,
                                                             pr,
                                                             et,
                                                             xit,
                                                             centered,
                                                             contentAlignment,
                                                             hBg,
                                                             bits,
                                                             defaultValue,
                                                             composer,
                                                             ((Integer) g));
            }
            case 1 -> {
                // Kind 1 uses the first constructor, which fills the slots in plain declaration
                // order, so this branch reads primary through septenary straight back; the two
                // Sets arrive as rb then ra.
                Modifier modifier = (Modifier) primary;
                LoadLayoutState state = (LoadLayoutState) secondary;
                Set rb = (Set) tertiary;
                Set ra = (Set) quaternary;
                boolean loadAllMax2 = flag;
                Function1 onLoadingStateChange = (Function1) quinary;
                Function5 leading = (Function5) senary;
                Function3 trail = (Function3) septenary;
                int bits = changedBits;
                int defaultValue = defaultBits;
                Composer composer = (Composer) p;
                return VerticalPullTLoadLayoutKt.recomposeVerticalPullTLoadLayout(modifier,
                                                   state,
                                                   rb,
                                                   ra,
                                                   loadAllMax2,
                                                   onLoadingStateChange,
                                                   leading,
                                                   trail,
                                                   bits,
                                                   defaultValue,
                                                   composer,
                                                   ((Integer) g));
            }
            case 2 -> {
                // Kinds 2 and 3 share the list constructor, which accepts arrangement and
                // alignment as Object. For kind 2 they must be an Arrangement.Vertical and an
                // Alignment.Horizontal, since only these casts check them.
                Modifier modifier = (Modifier) primary;
                LazyListState state = (LazyListState) secondary;
                PaddingValues contentPadding = (PaddingValues) tertiary;
                boolean reverseLayout = flag;
                Arrangement.Vertical verticalArrangement = (Arrangement.Vertical) quaternary;
                Alignment.Horizontal horizontalAlignment = (Alignment.Horizontal) quinary;
                FlingBehavior flingBehavior = (FlingBehavior) senary;
                Function1 verticalLambda = (Function1) septenary;
                int bits = changedBits;
                int defaultValue = defaultBits;
                Composer composer = (Composer) p;
                // The arguments go to LazyDslKt.d in slot order, with reverseLayout taken from
                // flag in fourth place.
                return LazyDslKt.d(modifier,
                                   state,
                                   contentPadding,
                                   reverseLayout,
                                   verticalArrangement,
                                   horizontalAlignment,
                                   flingBehavior,
                                   verticalLambda,
                                   bits,
                                   defaultValue,
                                   composer,
                                   ((Integer) g));
            }
            case 3 -> {
                // Kind 3 reads the same slots as kind 2 but casts quaternary to
                // Arrangement.Horizontal and quinary to Alignment.Vertical, so the objects passed
                // at construction must be of those types.
                Modifier modifier = (Modifier) primary;
                LazyListState state = (LazyListState) secondary;
                PaddingValues contentPadding = (PaddingValues) tertiary;
                boolean reverseLayout = flag;
                Arrangement.Horizontal horizontalArrangement = (Arrangement.Horizontal) quaternary;
                Alignment.Vertical verticalAlignment = (Alignment.Vertical) quinary;
                FlingBehavior flingBehavior = (FlingBehavior) senary;
                Function1 verticalLambda = (Function1) septenary;
                int bits = changedBits;
                int defaultValue = defaultBits;
                Composer composer = (Composer) p;
                return LazyDslKt.a(modifier,
                                   state,
                                   contentPadding,
                                   reverseLayout,
                                   horizontalArrangement,
                                   verticalAlignment,
                                   flingBehavior,
                                   verticalLambda,
                                   bits,
                                   defaultValue,
                                   composer,
                                   ((Integer) g));
            }
            case 4 -> {
                // Kinds 4 and 8 come from the click constructor, which stores colors and
                // elevationOrBorder as Object and content as kotlin.Function. Kind 4 needs
                // CardColors, CardElevation and a Function3 content.
                Function0 onClick = (Function0) primary;
                Modifier modifier = (Modifier) secondary;
                boolean enabled = flag;
                Shape shape = (Shape) tertiary;
                CardColors colorsTriplet = (CardColors) quaternary;
                CardElevation elevationTriplet = (CardElevation) quinary;
                MutableInteractionSource ft = (MutableInteractionSource) senary;
                Function3 content = (Function3) septenary;
                int bits = changedBits;
                int defaultValue = defaultBits;
                Composer composer = (Composer) p;
                return CardKt.f(onClick,
                                modifier,
                                enabled,
                                shape,
                                colorsTriplet,
                                elevationTriplet,
                                ft,
                                content,
                                bits,
                                defaultValue,
                                composer,
                                ((Integer) g));
            }
            case 5 -> {
                // Kind 5 is the layout with the click callback in primary and the state in
                // secondary. The two Stroke values are passed in the order they were given to the
                // constructor, checkStroke first and outlineStroke second.
                ToggleableState state = (ToggleableState) secondary;
                Function0 onClick = (Function0) primary;
                Stroke checkedColorTriplet = (Stroke) tertiary;
                Stroke uncheckedColorTriplet = (Stroke) quaternary;
                Modifier modifier = (Modifier) quinary;
                boolean enabled = flag;
                CheckboxColors checkboxColors = (CheckboxColors) senary;
                MutableInteractionSource sa = (MutableInteractionSource) septenary;
                int bits = changedBits;
                int defaultValue = defaultBits;
                Composer composer = (Composer) p;
                return CheckboxKt.c(state,
                                    onClick,
                                    checkedColorTriplet,
                                    uncheckedColorTriplet,
                                    modifier,
                                    enabled,
                                    checkboxColors,
                                    sa,
                                    bits,
                                    defaultValue,
                                    composer,
                                    ((Integer) g));
            }
            case 6 -> {
                // Kinds 6 and 7 share the date picker constructor, so primary must be a
                // DatePickerState for kind 6. That constructor stores the validator in septenary
                // and the title lambda in quinary, and this branch reads them from those same
                // slots.
                DatePickerState state = (DatePickerState) primary;
                Modifier modifier = (Modifier) secondary;
                DatePickerFormatter dateFormatter = (DatePickerFormatter) tertiary;
                DatePickerColors colorScheme = (DatePickerColors) quaternary;
                Function2 dateValidator = (Function2) septenary;
                Function2 titleContentOverride = (Function2) quinary;
                boolean showModeToggle = flag;
                FocusRequester ha = (FocusRequester) senary;
                int bits = changedBits;
                int defaultValue = defaultBits;
                Composer composer = (Composer) p;
                // The validator is passed before the title lambda even though it lives in the
                // later slot, which restores the constructor's parameter order.
                return DatePickerKt.D(state,
                                      modifier,
                                      dateFormatter,
                                      colorScheme,
                                      dateValidator,
                                      titleContentOverride,
                                      showModeToggle,
                                      ha,
                                      bits,
                                      defaultValue,
                                      composer,
                                      ((Integer) g));
            }
            case 7 -> {
                // Kind 7 reads every slot exactly as kind 6 does and differs only in needing a
                // DateRangePickerState and in calling a different target.
                DateRangePickerState state = (DateRangePickerState) primary;
                Modifier modifier = (Modifier) secondary;
                DatePickerFormatter dateFormatter = (DatePickerFormatter) tertiary;
                DatePickerColors colorScheme = (DatePickerColors) quaternary;
                Function2 dateValidator = (Function2) septenary;
                Function2 title = (Function2) quinary;
                boolean showModeToggle = flag;
                FocusRequester ha = (FocusRequester) senary;
                int bits = changedBits;
                int defaultValue = defaultBits;
                Composer composer = (Composer) p;
                return DateRangePickerKt.e(state,
                                           modifier,
                                           dateFormatter,
                                           colorScheme,
                                           dateValidator,
                                           title,
                                           showModeToggle,
                                           ha,
                                           bits,
                                           defaultValue,
                                           composer,
                                           ((Integer) g));
            }
            case 8 -> {
                // Kind 8 needs IconButtonColors in quaternary, a BorderStroke in quinary and a
                // Function2 content, where kind 4 needs the card types and a Function3.
                Function0 onClick = (Function0) primary;
                Modifier modifier = (Modifier) secondary;
                boolean enabled = flag;
                Shape shape = (Shape) tertiary;
                IconButtonColors iconButtonColors = (IconButtonColors) quaternary;
                BorderStroke border = (BorderStroke) quinary;
                MutableInteractionSource ft = (MutableInteractionSource) senary;
                Function2 content = (Function2) septenary;
                int bits = changedBits;
                int defaultValue = defaultBits;
                Composer composer = (Composer) p;
                return IconButtonKt.s(onClick,
                                      modifier,
                                      enabled,
                                      shape,
                                      iconButtonColors,
                                      border,
                                      ft,
                                      content,
                                      bits,
                                      defaultValue,
                                      composer,
                                      ((Integer) g));
            }
            case 9 -> {
                // Kind 9's constructor puts onClick, its seventh parameter, into primary and
                // modifier into secondary. This branch undoes that by passing modifier first and
                // onClick seventh, matching the constructor's parameter order.
                Modifier modifier = (Modifier) secondary;
                Shape shape = (Shape) tertiary;
                boolean enabled = flag;
                PaddingValues contentPadding = (PaddingValues) quaternary;
                ButtonColors colorsTriplet = (ButtonColors) quinary;
                Brush gradientBrush = (Brush) senary;
                Function0 onClick = (Function0) primary;
                Function2 content = (Function2) septenary;
                int bits = changedBits;
                int defaultValue = defaultBits;
                Composer composer = (Composer) p;
                return ButtonWidgetsKt.recomposeGradientButton(modifier,
                                         shape,
                                         enabled,
                                         contentPadding,
                                         colorsTriplet,
                                         gradientBrush,
                                         onClick,
                                         content,
                                         bits,
                                         defaultValue,
                                         composer,
                                         ((Integer) g));
            }
            case 10 -> {
                boolean open = flag;
                // Kind 10 keeps the Dp width in secondary and the DialogProperties in quaternary,
                // yet passes properties before width, restoring the constructor's order of open,
                // onDismiss, properties, width.
                Function0 onDismiss = (Function0) primary;
                DialogProperties properties = (DialogProperties) quaternary;
                Dp rb = (Dp) secondary;
                PaddingValues paddingValues = (PaddingValues) tertiary;
                Alignment.Horizontal horizontalAlignment = (Alignment.Horizontal) quinary;
                Arrangement.Vertical verticalArrangement = (Arrangement.Vertical) senary;
                Function3 extraBottomSlot = (Function3) septenary;
                int bits = changedBits;
                int defaultValue = defaultBits;
                Composer composer = (Composer) p;
                return ConfirmDialogKt.invokeConfirmDialogScaffold(open,
                                                                   onDismiss,
                                                                   properties,
                                                                   rb,
                                                                   paddingValues,
                                                                   horizontalAlignment,
                                                                   verticalArrangement,
                                                                   extraBottomSlot,
                                                                   bits,
                                                                   defaultValue,
                                                                   composer,
                                                                   ((Integer) g));
            }
            default -> {
                // Reached by kind 11 from the player constructor and by any kind not matched
                // above, such as a value other than 2 or 3 given to the list constructor. The
                // slots are then cast to the player types, and a mismatched object throws
                // ClassCastException.
                MediampPlayer player = (MediampPlayer) quaternary;
                PlayerFastSkipState state = (PlayerFastSkipState) quinary;
                Function1 fastForwardHandler = (Function1) senary;
                Function0 onForward = (Function0) primary;
                Function0 onBackward = (Function0) secondary;
                Function0 onToggle = (Function0) tertiary;
                Modifier modifier = (Modifier) septenary;
                boolean topPaddingCompensated = flag;
                int bits = changedBits;
                int defaultValue = defaultBits;
                Composer composer = (Composer) p;
                // The player, state and handler held in quaternary to senary are passed first,
                // ahead of the three callbacks in primary to tertiary, which matches the parameter
                // order of the player constructor.
                return NarrowNormalBottomBarKt.recomposeNarrowNormalBottomBar(player,
                                                                              state,
                                                                              fastForwardHandler,
                                                                              onForward,
                                                                              onBackward,
                                                                              onToggle,
                                                                              modifier,
                                                                              topPaddingCompensated,
                                                                              bits,
                                                                              defaultValue,
                                                                              composer,
                                                                              ((Integer) g));
            }
        }
    }




    /**
     * Final, so one object always replays the same branch.
     */
    public final int kind;
    /**
     * primary through septenary are untyped slots whose contents depend on kind; the constructor
     * that sets a kind defines the layout that branch expects.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    /**
     * The single boolean argument of each target, for example visible for kind 0, reverseLayout
     * for kinds 2 and 3, enabled for kinds 4, 5, 8 and 9, and open for kind 10.
     */
    public final boolean flag;
    public final Object quaternary;
    public final Object quinary;
    public final Object senary;
    public final Object septenary;
    /**
     * Stored as given and forwarded as the last two ints before the Composer in every branch.
     */
    public final int changedBits;
    public final int defaultBits;

    /**
     * Fixes kind 1 and fills primary through septenary in declaration order, with the boolean in
     * flag.
     */
    public ComposableDispatchLambda(Modifier modifier, LoadLayoutState state, Set rb, Set ra, boolean loadAllMax2, Function1 onLoadingStateChange, Function5 leading, Function3 trail, int changedBits, int defaultBits) {
        this.kind = 1;
        this.primary = modifier;
        this.secondary = state;
        this.tertiary = rb;
        this.quaternary = ra;
        this.flag = loadAllMax2;
        this.quinary = onLoadingStateChange;
        this.senary = leading;
        this.septenary = trail;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /**
     * Fixes kind 9 with a layout that is not declaration order, so any parameter added here must
     * also be placed where the kind 9 branch reads it.
     */
    public ComposableDispatchLambda(Modifier modifier, Shape shape, boolean enabled, PaddingValues contentPadding, ButtonColors colors, Brush gradientBrush, Function0 onClick, Function2 content, int changedBits, int defaultBits) {
        this.kind = 9;
        this.secondary = modifier;
        this.tertiary = shape;
        this.flag = enabled;
        this.quaternary = contentPadding;
        this.quinary = colors;
        this.senary = gradientBrush;
        this.primary = onClick;
        this.septenary = content;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /**
     * kind must be 2 or 3, since any other value selects a branch that reads these slots as
     * different types; arrangement and alignment are Object so that one constructor can serve both
     * orientations.
     */
    public ComposableDispatchLambda(Modifier modifier, LazyListState state, PaddingValues contentPadding, boolean reverseLayout, Object arrangement, Object alignment, FlingBehavior flingBehavior, Function1 content, int changedBits, int defaultBits, int kind) {
        this.kind = kind;
        this.primary = modifier;
        this.secondary = state;
        this.tertiary = contentPadding;
        this.flag = reverseLayout;
        this.quaternary = arrangement;
        this.quinary = alignment;
        this.senary = flingBehavior;
        this.septenary = content;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /**
     * Fixes kind 5 and writes onClick into primary and state into secondary, the reverse of the
     * parameter order.
     */
    public ComposableDispatchLambda(ToggleableState state, Function0 onClick, Stroke checkStroke, Stroke outlineStroke, Modifier modifier, boolean enabled, CheckboxColors colors, MutableInteractionSource interactionSource, int changedBits, int defaultBits) {
        this.kind = 5;
        this.secondary = state;
        this.primary = onClick;
        this.tertiary = checkStroke;
        this.quaternary = outlineStroke;
        this.quinary = modifier;
        this.flag = enabled;
        this.senary = colors;
        this.septenary = interactionSource;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /**
     * kind must be 4 or 8; colors, elevationOrBorder and content are untyped here and are checked
     * only by the casts in the chosen branch.
     */
    public ComposableDispatchLambda(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, Object colors, Object elevationOrBorder, MutableInteractionSource interactionSource, Function content, int changedBits, int defaultBits, int kind) {
        this.kind = kind;
        this.primary = onClick;
        this.secondary = modifier;
        this.flag = enabled;
        this.tertiary = shape;
        this.quaternary = colors;
        this.quinary = elevationOrBorder;
        this.senary = interactionSource;
        this.septenary = content;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /**
     * kind must be 6 or 7, with state of the matching picker state type; titleContentOverride goes
     * to quinary, focusRequester to senary and dateValidator to septenary.
     */
    public ComposableDispatchLambda(Object state, Modifier modifier, DatePickerFormatter dateFormatter, DatePickerColors colors, Function2 dateValidator, Function2 titleContentOverride, boolean showModeToggle, FocusRequester focusRequester, int changedBits, int defaultBits, int kind) {
        this.kind = kind;
        this.primary = state;
        this.secondary = modifier;
        this.tertiary = dateFormatter;
        this.quaternary = colors;
        this.septenary = dateValidator;
        this.quinary = titleContentOverride;
        this.flag = showModeToggle;
        this.senary = focusRequester;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /**
     * Fixes kind 11, which has no case of its own and is served by the default branch.
     */
    public ComposableDispatchLambda(MediampPlayer player, PlayerFastSkipState state, Function1 fastForwardHandler, Function0 onForward, Function0 onBackward, Function0 onToggle, Modifier modifier, boolean topPaddingCompensated, int changedBits, int defaultBits) {
        this.kind = 11;
        this.quaternary = player;
        this.quinary = state;
        this.senary = fastForwardHandler;
        this.primary = onForward;
        this.secondary = onBackward;
        this.tertiary = onToggle;
        this.septenary = modifier;
        this.flag = topPaddingCompensated;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /**
     * Fixes kind 10; width goes to secondary and properties to quaternary, the layout the kind 10
     * branch reads.
     */
    public ComposableDispatchLambda(boolean open, Function0 onDismiss, DialogProperties properties, Dp width, PaddingValues paddingValues, Alignment.Horizontal horizontalAlignment, Arrangement.Vertical verticalArrangement, Function3 extraBottomSlot, int changedBits, int defaultBits) {
        this.kind = 10;
        this.flag = open;
        this.primary = onDismiss;
        this.quaternary = properties;
        this.secondary = width;
        this.tertiary = paddingValues;
        this.quinary = horizontalAlignment;
        this.senary = verticalArrangement;
        this.septenary = extraBottomSlot;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /**
     * Fixes kind 0; visible goes to flag, onDismiss to primary and the content lambda to
     * septenary.
     */
    public ComposableDispatchLambda(boolean visible, Function0 onDismiss, DialogProperties properties, EnterTransition enter, ExitTransition exit, Function0 centered, Function0 contentAlignment, Function2 content, int changedBits, int defaultBits) {
        this.kind = 0;
        this.flag = visible;
        this.primary = onDismiss;
        this.quaternary = properties;
        this.quinary = enter;
        this.senary = exit;
        this.secondary = centered;
        this.tertiary = contentAlignment;
        this.septenary = content;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }
}
