/*
 * Captures a LoginOverlay, a LoginEvent, a no-argument callback and a change mask so the overlay
 * can be re-run as a function of a Composer and an int. Selector 0 re-runs the overlay's content
 * through restartContent and any other value re-runs the whole overlay through restartOverlay,
 * with the same arguments.
 */
package login.compose;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.domain.login.LoginEvent;
import com.yy.myuko.shared.domain.login.LoginOverlay;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LoginOverlayLambda implements Function2 {
    public final LoginEvent callback;
    public final int changed;
    public final int selector;
    public final LoginOverlay state;
    public final Function0 value;

    /**
     * The change mask is the fourth argument and the selector the fifth. Both are ints, so
     * swapping them still compiles.
     */
    public LoginOverlayLambda(LoginOverlay loginOverlay, LoginEvent loginEvent, Function0 function0, int i, int i2) {
        this.selector = i2;
        this.state = loginOverlay;
        this.callback = loginEvent;
        this.value = function0;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.selector;
        LoginOverlay loginOverlay = this.state;
        Function0 function0 = this.value;
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        switch (i) {
            case 0:
                return LoginOverlay.restartContent(loginOverlay, this.callback, function0, this.changed, composer, intValue);
            default:
                return LoginOverlay.restartOverlay(loginOverlay, this.callback, function0, this.changed, composer, intValue);
        }
    }
}
