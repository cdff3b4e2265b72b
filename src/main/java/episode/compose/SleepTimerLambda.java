/*
 * Routes a chosen SleepTimerOption, together with four pieces of Compose state, to a sleep timer
 * handler. Selector 0 goes to the settings panel handler and any other value to the vertical
 * player handler. In both cases the states arrive as selectedOption, isExpanded, isVisible,
 * remainingMillis, with the option last.
 */
package episode.compose;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;

import com.yy.myuko.shared.presentation.screen.episode.component.MoreSettingsPanelHostKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.VerticalPlayerContentKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.SleepTimerOption;

import kotlin.jvm.functions.Function1;

public final class SleepTimerLambda implements Function1 {
    public final MutableState isVisible;
    public final MutableState isExpanded;
    public final int selector;
    public final MutableState selectedOption;
    public final MutableLongState remainingMillis;

    /**
     * Constructor order: the first MutableState becomes selectedOption, the second isExpanded, the
     * third isVisible, then the MutableLongState, with the selector last.
     */
    public SleepTimerLambda(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableLongState mutableLongState, int i) {
        this.selector = i;
        this.selectedOption = mutableState;
        this.isExpanded = mutableState2;
        this.isVisible = mutableState3;
        this.remainingMillis = mutableLongState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.selector;
        MutableState mutableState = this.isExpanded;
        MutableState mutableState2 = this.isVisible;
        MutableState option = this.selectedOption;
        MutableLongState mutableLongState = this.remainingMillis;
        // The argument is cast before the switch, so a non-SleepTimerOption value throws whatever
        // the selector; null passes the cast.
        SleepTimerOption sleepTimerOption = (SleepTimerOption) obj;
        switch (i) {
            case 0:
                return MoreSettingsPanelHostKt.onPanelSleepTimerOptionSelected(option, mutableState, mutableState2, mutableLongState, sleepTimerOption);
            default:
                return VerticalPlayerContentKt.onSleepTimerOptionSelected(option, mutableState, mutableState2, mutableLongState, sleepTimerOption);
        }
    }
}
