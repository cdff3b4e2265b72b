/*
 * Defers one of four helper calls behind a no-argument Function0, keeping an int and three object
 * captures until invoke. kind picks the helper; the two typed constructors fix kinds 2 and 3,
 * while kinds 0 and 1 are set only through the generic constructor. invoke casts the captures back
 * to each helper's parameter types and returns the helper's result unchanged.
 */
package app.compose.lambdas;

import androidx.compose.material3.ExposedDropdownMenuKt;
import androidx.compose.material3.WindowBoundsCalculator;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.yy.myuko.shared.presentation.screen.episode.player.panel.ResolutionPanelKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.notice.NoticeDialogKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.datetime.internal.format.parser.NumberConsumptionError;
import kotlinx.datetime.internal.format.parser.NumberSpanParserOperation;

/**
 * Function0 holding an index and three captured values; the kind selects
 * which helper receives them.
 */
public final class DeferredValueProvider implements Function0 {

    public final int index;
    /**
     * 0 selectResolution, 1 the NumberSpanParserOperation helper, 2 selectNotice, and any other
     * value the ExposedDropdownMenuKt helper.
     */
    public final int kind;
    public final Object firstRef;
    public final Object secondRef;
    public final Object thirdRef;

    /**
     * Generic constructor; its argument order (idx, kind, then captures) differs from the field
     * order, and the captures must match the casts of the chosen branch or invoke throws
     * ClassCastException.
     */
    public DeferredValueProvider(int idx, int kind, Object captured, Object capture2, Object capture3) {
        this.kind = kind;
        this.firstRef = captured;
        this.secondRef = capture2;
        this.index = idx;
        this.thirdRef = capture3;
    }

    // Used with NoticeDialogKt
    public DeferredValueProvider(int idx, List noticeList, Function0 onDismiss, MutableIntState notifyCount) {
        this.kind = 2;
        this.index = idx;
        this.secondRef = noticeList;
        this.thirdRef = onDismiss;
        this.firstRef = notifyCount;
    }

    // Used with ExposedDropdownMenuKt
    public DeferredValueProvider(WindowBoundsCalculator calc, int optionPos, MutableState expanded, MutableIntState selectedIdx) {
        this.kind = 3;
        this.firstRef = calc;
        this.index = optionPos;
        this.secondRef = expanded;
        this.thirdRef = selectedIdx;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                // Example: kind 0 with index 2 calls selectResolution(onSelect, list, 2,
                // onDismiss), with firstRef as the selection callback and thirdRef as the
                // Function0.
                return ResolutionPanelKt.selectResolution((Function1)this.firstRef, (List)this.secondRef, this.index, (Function0)this.thirdRef);
            }
            case 1: {
                String source = (String) this.firstRef;
                NumberSpanParserOperation self = (NumberSpanParserOperation) this.secondRef;
                NumberConsumptionError err = (NumberConsumptionError) this.thirdRef;
                return NumberSpanParserOperation.a(source, self, this.index, err);
            }
            case 2: {
                List list = (List) this.secondRef;
                Function0 onDismiss = (Function0) this.thirdRef;
                MutableIntState intState = (MutableIntState) this.firstRef;
                return NoticeDialogKt.selectNotice(this.index, list, onDismiss, intState);
            }
            // Also reached by any kind outside 0 to 2 built through the generic constructor.
            default: {
                WindowBoundsCalculator calc = (WindowBoundsCalculator) this.firstRef;
                MutableState expanded = (MutableState) this.secondRef;
                MutableIntState selectedIdx = (MutableIntState) this.thirdRef;
                return ExposedDropdownMenuKt.d(calc, this.index, expanded, selectedIdx);
            }
        }
    }
}
