/*
 * Captures the item list, membership level, text, modifier and two flag ints of the member
 * privilege card so it can be rerun. Invoking it with a Composer and an Integer passes the stored
 * values and then those two to restartPrivilegeCard or restartPrivilegeCardEarly, chosen by the
 * variant, and returns that function's result.
 */
package membercenter;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.domain.membership.model.MembershipLevel;
import com.yy.myuko.shared.presentation.screen.membercenter.component.MemberPrivilegeCardKt;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class MemberPrivilegeCardLambda implements Function2 {
    /**
     * 0 calls restartPrivilegeCard; any other value calls restartPrivilegeCardEarly.
     */
    public final int variant;
    public final List items;
    public final MembershipLevel level;
    public final String text;
    public final Modifier modifier;
    public final int changed;
    /**
     * changed and defaults stay as captured; only the Composer and the final int vary from call to
     * call.
     */
    public final int defaults;

    public MemberPrivilegeCardLambda(List list, MembershipLevel membershipLevel, String str, Modifier modifier, int changed, int defaults, int variant) {
        this.variant = variant;
        this.items = list;
        this.level = membershipLevel;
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
                // The Integer cast on the second argument throws on null or on any non-Integer
                // value.
                return MemberPrivilegeCardKt.restartPrivilegeCard(this.items, this.level, this.text, this.modifier, this.changed, this.defaults, composer, ((Integer) obj2).intValue());
            default:
                return MemberPrivilegeCardKt.restartPrivilegeCardEarly(this.items, this.level, this.text, this.modifier, this.changed, this.defaults, composer, ((Integer) obj2).intValue());
        }
    }
}
