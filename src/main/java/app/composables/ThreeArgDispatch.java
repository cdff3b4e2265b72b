/*
 * Lets one Function3 class carry two stored objects and an int into four unrelated targets, picked
 * by kind. Three constructors fill the same fields. The first fixes kind 0 for a focus modifier,
 * the third fixes kind 3 for a settings flow row, and the list form takes kind explicitly for the
 * column resolver (1) or the benefit cell (2). The meaning of invoke's three arguments changes
 * with kind, so callers must know which kind they built.
 */
package app.composables;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.pointer.PointerEventPass;
import androidx.room.AmbiguousColumnResolver;

import com.yy.myuko.core.ui.foundation.effect.FocusKt;
import com.yy.myuko.core.ui.foundation.theme.Paddings;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.panel.VerticalMoreSettingsPanelKt;
import com.yy.myuko.shared.presentation.screen.membercenter.BenefitCell;
import com.yy.myuko.shared.presentation.screen.membercenter.component.MemberBenefitTableKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ThreeArgDispatch implements Function3 {
    public final int kind;
    public final int intArgument;
    public final Object firstArgument;
    public final Object secondArgument;

    public ThreeArgDispatch(int intArgument, Function2 function2, PointerEventPass pointerEventPass) {
        this.kind = 0;
        this.intArgument = intArgument;
        this.firstArgument = function2;
        this.secondArgument = pointerEventPass;
    }

    /**
     * Kind 1 needs firstArgument to be a String[] and list to be an ArrayList; kind 2 needs a
     * BenefitCell. Passing kind 0 or 3 here would make the casts in invoke fail.
     */
    public ThreeArgDispatch(Object firstArgument, List list, int intArgument, int kind) {
        this.kind = kind;
        this.firstArgument = firstArgument;
        this.secondArgument = list;
        this.intArgument = intArgument;
    }

    public ThreeArgDispatch(Paddings paddings, int intArgument, Function1 function1) {
        this.kind = 3;
        this.firstArgument = paddings;
        this.intArgument = intArgument;
        this.secondArgument = function1;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        switch (this.kind) {
            case 0: {
                Modifier modifier = (Modifier) first;
                Composer composer = (Composer) second;
                int force = (Integer) third;
                return FocusKt.composeFocusModifier(this.intArgument, (Function2) this.firstArgument, (PointerEventPass) this.secondArgument, modifier, composer, force);
            }
            // Here all three arguments are data (two ints and a List), rather than a receiver, a
            // Composer and an int as in the other branches.
            case 1: {
                int start = (Integer) first;
                int end = (Integer) second;
                List columns = (List) third;
                return AmbiguousColumnResolver.b((String[]) this.firstArgument, (ArrayList) this.secondArgument, this.intArgument, start, end, columns);
            }
            case 2:
                return MemberBenefitTableKt.benefitCellContent((BenefitCell) this.firstArgument, (List) this.secondArgument, this.intArgument, (BoxScope) first, (Composer) second, (Integer) third);
            // Reached by kind 3 from the Paddings constructor and by any other unmatched value, so
            // the fields must still hold Paddings and a Function1.
            default: {
                int force = (Integer) third;
                return VerticalMoreSettingsPanelKt.settingsFlowRowContent((Paddings) this.firstArgument, this.intArgument, (Function1) this.secondArgument, (FlowRowScope) first, (Composer) second, force);
            }
        }
    }
}
