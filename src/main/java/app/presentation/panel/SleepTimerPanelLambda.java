/*
 * Adapts a three-argument call into one of two sleep timer option content functions, carrying the
 * option, selection callback and color scheme captured at construction. The variant set in the
 * constructor decides on each invoke whether the first argument is cast to a BoxScope or to a
 * SleepTimerOption. The second and third arguments are always cast to Composer and Integer and
 * passed after the captured values.
 */
package app.presentation.panel;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;

import com.yy.myuko.core.ui.foundation.theme.MyukoColorScheme;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.SleepTimerOption;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalSleepTimerPanelKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * SleepTimerPanel 透传 lambda 的统一实体。
 */
public final class SleepTimerPanelLambda implements Function3 {

    /**
     * Chooses the target in invoke: 0 picks optionBoxContent, and any other value, negatives
     * included, picks optionItemContent.
     */
    public final int variant;

    public final Function1 onSelected;

    public final MyukoColorScheme colorScheme;

    public final SleepTimerOption timerOption;

    /** variant=0：VerticalSleepTimerPanelKt.optionBoxContent，其余：VerticalSleepTimerPanelKt.optionItemContent */
    public SleepTimerPanelLambda(
            SleepTimerOption timerOption,
            Function1 onSelected,
            MyukoColorScheme colorScheme,
            int variant) {
        this.variant = variant;
        this.timerOption = timerOption;
        this.onSelected = onSelected;
        this.colorScheme = colorScheme;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        // An argument of the wrong type for the chosen variant fails here with ClassCastException,
        // for example a SleepTimerOption passed as arg1 when variant is 0.
        switch (variant) {
            case 0: return VerticalSleepTimerPanelKt.optionBoxContent(timerOption, onSelected, colorScheme, (BoxScope) arg1, (Composer) arg2, (Integer) arg3);
            default: return VerticalSleepTimerPanelKt.optionItemContent(timerOption, onSelected, colorScheme, (SleepTimerOption) arg1, (Composer) arg2, (Integer) arg3);
        }
    }
}
