/*
 * Defers six composable calls that each need six captured values and one int, running them when
 * invoked with a Composer and an Integer. Constructors put the values in the subject, detail,
 * option, handler and callback slots and the flag. Variants 0, 2, 4 and 5 are fixed by their
 * constructors; the general constructor takes the variant from the caller. invoke casts the slots
 * to each target's parameter types and appends the stored int, the Composer and the unboxed
 * Integer. Slot meaning shifts per variant, so the constructor and the variant must agree, or the
 * casts fail.
 */
package app.compose.lambdas;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.CheckboxColors;
import androidx.compose.material3.CheckboxKt;
import androidx.compose.material3.SliderKt;
import androidx.compose.material3.SliderState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.drawscope.Stroke;
import androidx.compose.ui.state.ToggleableState;

import com.yy.myuko.feature.videoplayer.ui.ControllerVisibility;
import com.yy.myuko.feature.videoplayer.ui.PlayerControllerState;
import com.yy.myuko.feature.videoplayer.ui.VideoScaffoldKt;
import com.yy.myuko.shared.presentation.screen.download.CacheListScreenKt;
import com.yy.myuko.shared.presentation.screen.download.CacheListState;
import com.yy.myuko.shared.presentation.screen.episode.player.panel.SkipPanelKt;
import com.yy.myuko.shared.presentation.screen.profileedit.ProfileEditScreenKt;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.ClosedFloatingPointRange;

public final class ScreenContentLambda implements Function2 {
    // Selects which lambda body invoke() runs.
    public final int variant;
    public final Object subject;
    public final Object detail;
    public final boolean flag;
    public final Object option;
    public final Object handler;
    public final Object callback;
    /**
     * The single stored int each target receives just before the Composer.
     */
    public final int changed;

    /**
     * General form, the only one that can set variants 1 and 3. The last int becomes the variant.
     * handler is typed Function3 here, while callback accepts any Function, since variant 1 casts
     * it to Function2 and variant 3 to Function3.
     */
    public ScreenContentLambda(Object obj, Object obj2, boolean z, Object obj3, Function3 function3, Function function, int i, int i2) {
        this.variant = i2;
        this.subject = obj;
        this.detail = obj2;
        this.flag = z;
        this.option = obj3;
        this.handler = function3;
        this.callback = function;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each case returns the target's result. A null or non-Integer second argument fails at
        // unboxing before the call.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // option carries the slider range and handler the value-change callback, where the
                // variant 0 constructor puts them.
                return SkipPanelKt.skipRangeSliderRow((String) this.subject, (String) this.detail, (ClosedFloatingPointRange) this.option, this.flag, (Function1) this.handler, (Function0) this.callback, this.changed, composer, intValue);
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return VideoScaffoldKt.controllerOverlay((ControllerVisibility) this.subject, (PlayerControllerState) this.detail, this.flag, (WindowInsets) this.option, (Function3) this.handler, (Function2) this.callback, this.changed, composer2, intValue2);
            case 2:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                // The two strokes from handler and callback follow the colors, in the same order
                // the variant 2 constructor received them.
                return CheckboxKt.h(this.flag, (ToggleableState) this.subject, (Modifier) this.detail, (CheckboxColors) this.option, (Stroke) this.handler, (Stroke) this.callback, this.changed, composer3, intValue3);
            case 3:
                Composer composer4 = (Composer) obj;
                int intValue4 = ((Integer) obj2).intValue();
                return SliderKt.q((Modifier) this.subject, (SliderState) this.detail, this.flag, (MutableInteractionSource) this.option, (Function3) this.handler, (Function3) this.callback, this.changed, composer4, intValue4);
            case 4:
                Composer composer5 = (Composer) obj;
                int intValue5 = ((Integer) obj2).intValue();
                // For variant 4 the list stored in option comes first, then flag, then the two
                // labels from subject and detail, then the two callbacks.
                return ProfileEditScreenKt.profileOptionDialog((List) this.option, this.flag, (String) this.subject, (String) this.detail, (Function2) this.handler, (Function0) this.callback, this.changed, composer5, intValue5);
            default:
                Composer composer6 = (Composer) obj;
                int intValue6 = ((Integer) obj2).intValue();
                // Serves variant 5 and any unmatched value. detail and option hold the second and
                // third Function0, so the four callbacks reach cacheListContent in the same order
                // the constructor received them.
                return CacheListScreenKt.cacheListContent((CacheListState) this.subject, this.flag, (Function1) this.handler, (Function0) this.callback, (Function0) this.detail, (Function0) this.option, this.changed, composer6, intValue6);
        }
    }

    public ScreenContentLambda(String name, String formattedSpeed, ClosedFloatingPointRange sliderValue, boolean z, Function1 onValueChange, Function0 onValueChangeFinished, int i) {
        this.variant = 0;
        this.subject = name;
        this.detail = formattedSpeed;
        this.option = sliderValue;
        this.flag = z;
        this.handler = onValueChange;
        this.callback = onValueChangeFinished;
        this.changed = i;
    }

    public ScreenContentLambda(List options, boolean z, String savedLabel, String saveButtonLabel, Function2 onValueChange, Function0 onDismissRequest, int i) {
        this.variant = 4;
        this.option = options;
        this.flag = z;
        this.subject = savedLabel;
        this.detail = saveButtonLabel;
        this.handler = onValueChange;
        this.callback = onDismissRequest;
        this.changed = i;
    }

    /**
     * Variant 5 puts its last two callbacks in detail and option, slots other variants use for
     * data.
     */
    public ScreenContentLambda(CacheListState cacheListState, boolean z, Function1 function1, Function0 function0, Function0 function02, Function0 function03, int i) {
        this.variant = 5;
        this.subject = cacheListState;
        this.flag = z;
        this.handler = function1;
        this.callback = function0;
        this.detail = function02;
        this.option = function03;
        this.changed = i;
    }

    /**
     * Variant 2: both strokes go into handler and callback, which invoke reads back as Stroke.
     */
    public ScreenContentLambda(boolean z, ToggleableState toggleableState, Modifier modifier, CheckboxColors checkboxColors, Stroke stroke, Stroke stroke2, int i) {
        this.variant = 2;
        this.flag = z;
        this.subject = toggleableState;
        this.detail = modifier;
        this.option = checkboxColors;
        this.handler = stroke;
        this.callback = stroke2;
        this.changed = i;
    }
}
