/*
 * Captures the inputs of the member benefit table so it can be called again with a fresh Composer.
 * When invoked with a Composer and an Integer, it passes the stored catalog, list, text, modifier
 * and two flag ints, then those two values, to one of two MemberBenefitTableKt restart functions,
 * and returns that function's result.
 */
package membercenter;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.domain.membership.model.MembershipCatalog;
import com.yy.myuko.shared.presentation.screen.membercenter.component.MemberBenefitTableKt;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class MemberBenefitTableLambda implements Function2 {
    /**
     * 0 calls restartBenefitTable, and any other value calls restartBenefitTableEarly.
     */
    public final int variant;
    public final MembershipCatalog catalog;
    public final List list;
    public final String text;
    public final Modifier modifier;
    /**
     * changed and defaults are fixed at construction and passed unchanged on every call; only the
     * Composer and the trailing int come from the caller.
     */
    public final int changed;
    public final int defaults;

    public MemberBenefitTableLambda(MembershipCatalog membershipCatalog, List list, String str, Modifier modifier, int changed, int defaults, int variant) {
        this.variant = variant;
        this.catalog = membershipCatalog;
        this.list = list;
        this.text = str;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.variant) {
            case 0:
                // A null second argument throws NullPointerException on unboxing, and a
                // non-Integer one throws ClassCastException.
                return MemberBenefitTableKt.restartBenefitTable(this.catalog, this.list, this.text, this.modifier, this.changed, this.defaults, composer, ((Integer) obj2).intValue());
            default:
                return MemberBenefitTableKt.restartBenefitTableEarly(this.catalog, this.list, this.text, this.modifier, this.changed, this.defaults, composer, ((Integer) obj2).intValue());
        }
    }
}
