/*
 * Captures a full composable argument list so the call can run later as a Function2 of Composer
 * and Integer. Kinds 0 and 1 pass the stored values to ThreePaneScaffoldKt in the same order. They
 * differ only in reading scaffoldValue as a ThreePaneScaffoldValue or as a ThreePaneScaffoldState.
 * Kind 2 is set only by the second constructor and forwards Function3 slots and a Modifier to
 * ResetPassWordKt. Building kind 2 through the first constructor would make invoke cast a
 * PaneScaffoldDirective and a Function4 to Function3, which throws for non-null values.
 */
package androidx.compose.material3.adaptive.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.presentation.screen.reset.ResetPassWordKt;

import kotlin.Function;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

// Fields hold either three-pane scaffold arguments or reset-password screen slots, depending on kind.
public final class ScaffoldContentComposable implements Function2 {
    public final int kind;
    public final Modifier modifier;
    /**
     * Holds a PaneScaffoldDirective for kinds 0 and 1 but a Function3 slot for kind 2.
     * scaffoldValue, horizontalOrder and expansionState are reused the same way, so every read in
     * invoke casts according to kind.
     */
    public final Object directive;
    public final Object scaffoldValue;
    public final Object horizontalOrder;
    public final Function3 firstContent;
    public final Function3 secondContent;
    public final Object expansionState;
    /**
     * Holds a Function4 for the scaffold kinds and a Function3 for kind 2, which is why the field
     * uses the shared Function supertype.
     */
    public final Function extraContent;
    public final Function3 lastContent;
    /**
     * changed and defaults are passed through untouched, ahead of the Composer and the Integer
     * received by invoke. This class never reads or alters their bits.
     */
    public final int changed;
    public final int defaults;

    public ScaffoldContentComposable(Modifier modifier, PaneScaffoldDirective directive, Object scaffoldValue, ThreePaneScaffoldHorizontalOrder horizontalOrder, Function3 firstContent, Function3 secondContent, PaneExpansionState expansionState, Function4 extraContent, Function3 lastContent, int changed, int defaults, int i) {
        this.kind = i;
        this.modifier = modifier;
        this.directive = directive;
        this.scaffoldValue = scaffoldValue;
        this.horizontalOrder = horizontalOrder;
        this.firstContent = firstContent;
        this.secondContent = secondContent;
        this.expansionState = expansionState;
        this.extraContent = extraContent;
        this.lastContent = lastContent;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        int i = this.kind;
        Composer composer = (Composer) p1;
        // Unboxed before the switch, so a null second argument throws NullPointerException for
        // every kind.
        int intValue = ((Integer) p2).intValue();
        switch (i) {
            case 0:
                return ThreePaneScaffoldKt.i(this.modifier, (PaneScaffoldDirective) this.directive, (ThreePaneScaffoldValue) this.scaffoldValue, (ThreePaneScaffoldHorizontalOrder) this.horizontalOrder, this.firstContent, this.secondContent, (PaneExpansionState) this.expansionState, (Function4) this.extraContent, this.lastContent, this.changed, this.defaults, composer, intValue);
            case 1:
                return ThreePaneScaffoldKt.g(this.modifier, (PaneScaffoldDirective) this.directive, (ThreePaneScaffoldState) this.scaffoldValue, (ThreePaneScaffoldHorizontalOrder) this.horizontalOrder, this.firstContent, this.secondContent, (PaneExpansionState) this.expansionState, (Function4) this.extraContent, this.lastContent, this.changed, this.defaults, composer, intValue);
            default:
                // Arguments go out in the same order as the second constructor's parameters, so a
                // value given at a position there arrives at the same position here.
                return ResetPassWordKt.m(this.firstContent, this.secondContent, this.lastContent, (Function3) this.directive, (Function3) this.scaffoldValue, (Function3) this.horizontalOrder, (Function3) this.expansionState, this.modifier, (Function3) this.extraContent, this.changed, this.defaults, composer, intValue);
        }
    }

    /**
     * Always sets kind 2 and stores its arguments in the shared fields. The field names describe
     * only the scaffold kinds.
     */
    public ScaffoldContentComposable(Function3 firstContent, Function3 secondContent, Function3 lastContent, Function3 directive, Function3 scaffoldValue, Function3 horizontalOrder, Function3 expansionState, Modifier modifier, Function3 extraContent, int changed, int defaults) {
        this.kind = 2;
        this.firstContent = firstContent;
        this.secondContent = secondContent;
        this.lastContent = lastContent;
        this.directive = directive;
        this.scaffoldValue = scaffoldValue;
        this.horizontalOrder = horizontalOrder;
        this.expansionState = expansionState;
        this.modifier = modifier;
        this.extraContent = extraContent;
        this.changed = changed;
        this.defaults = defaults;
    }
}
