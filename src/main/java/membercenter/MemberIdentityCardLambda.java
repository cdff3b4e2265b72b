/*
 * Captures the item list, colors, modifier and two flag ints of the member identity card so it can
 * be called again with a new Composer. Each call passes those stored values, followed by the given
 * Composer and int, to restartIdentityCard or restartIdentityCardEarly, depending on the variant,
 * and returns that function's result.
 */
package membercenter;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.presentation.membership.theme.MemberColors;
import com.yy.myuko.shared.presentation.screen.membercenter.component.MemberIdentityCardKt;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class MemberIdentityCardLambda implements Function2 {
    /**
     * 0 selects restartIdentityCard; every other value selects restartIdentityCardEarly.
     */
    public final int variant;
    public final List items;
    public final MemberColors colors;
    public final Modifier modifier;
    public final int changed;
    public final int defaults;

    public MemberIdentityCardLambda(List list, MemberColors memberColors, Modifier modifier, int changed, int defaults, int variant) {
        this.variant = variant;
        this.items = list;
        this.colors = memberColors;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.variant) {
            case 0:
                // The second argument is unboxed from an Integer, so passing null or another type
                // throws before the card function runs.
                return MemberIdentityCardKt.restartIdentityCard(this.items, this.colors, this.modifier, this.changed, this.defaults, composer, ((Integer) obj2).intValue());
            default:
                return MemberIdentityCardKt.restartIdentityCardEarly(this.items, this.colors, this.modifier, this.changed, this.defaults, composer, ((Integer) obj2).intValue());
        }
    }
}
