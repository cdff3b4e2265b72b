/*
 * Wraps five three-argument Kotlin functions whose captured state is one object and one boolean,
 * with the stored variant picking the target. Four cases read the arguments as a row scope or
 * slider state, a Composer and an Integer. Case 2 reads them as a MeasureScope, a Measurable and a
 * Constraints and forwards them to a layout function. Both constructors set the same three fields
 * and differ only in parameter order.
 */
package app.compose.lambdas;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.material3.SliderColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.unit.Constraints;

import com.yy.myuko.shared.domain.feedback.model.FeedbackType;
import com.yy.myuko.shared.domain.playback.model.SkipConfiguration;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalMoreSettingsPanelKt;
import com.yy.myuko.shared.presentation.screen.episode.player.panel.SkipPanelKt;
import com.yy.myuko.shared.presentation.screen.feedback.commit.component.TypeWidgetKt;
import com.yy.myuko.shared.presentation.widget.film.FilmItemKt;
import com.yy.myuko.shared.presentation.widget.film.FilmUiModel;

import kotlin.jvm.functions.Function3;

public final class RowScopeLambda implements Function3 {
    // Selects which lambda body invoke() runs.
    public final int variant;
    public final Object subject;
    public final boolean flag;

    /**
     * Boolean-first order. The int becomes the variant, and invoke casts the object according to
     * it.
     */
    public RowScopeLambda(boolean z, Object obj, int i) {
        this.variant = i;
        this.flag = z;
        this.subject = obj;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.variant;
        // Every case except case 2 unboxes the third argument with intValue, so a null there
        // throws NullPointerException in those cases.
        switch (i) {
            case 0:
                RangeSliderState state = (RangeSliderState) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                return SkipPanelKt.skipRangeSliderTrack(this.flag, (SliderColors) this.subject, state, composer, intValue);
            case 1:
                RowScope rowScope = (RowScope) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                return TypeWidgetKt.feedbackTypeItem((FeedbackType) this.subject, this.flag, rowScope, composer2, intValue2);
            case 2:
                MeasureScope layout = (MeasureScope) obj;
                Measurable measurable = (Measurable) obj2;
                Constraints constraints = (Constraints) obj3;
                // Only this case leaves all three arguments unconverted, passing the Constraints
                // object on after the stored state and flag.
                return SegmentedButtonKt.d((State) this.subject, this.flag, layout, measurable, constraints);
            case 3:
                RowScope rowScope2 = (RowScope) obj;
                Composer composer3 = (Composer) obj2;
                int intValue3 = ((Integer) obj3).intValue();
                return VerticalMoreSettingsPanelKt.skipSettingRow((SkipConfiguration) this.subject, this.flag, rowScope2, composer3, intValue3);
            // Variant 4 and any unmatched value land here and cast subject to FilmUiModel.
            default:
                RowScope rowScope3 = (RowScope) obj;
                Composer composer4 = (Composer) obj2;
                int intValue4 = ((Integer) obj3).intValue();
                return FilmItemKt.filmItemRow(this.flag, (FilmUiModel) this.subject, rowScope3, composer4, intValue4);
        }
    }

    /**
     * Object-first order into the same fields, so RowScopeLambda(x, true, 3) and
     * RowScopeLambda(true, x, 3) behave the same.
     */
    public RowScopeLambda(Object obj, boolean z, int i) {
        this.variant = i;
        this.subject = obj;
        this.flag = z;
    }
}
