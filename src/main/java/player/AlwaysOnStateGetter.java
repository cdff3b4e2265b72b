/*
 * Binds an AlwaysOnRequester into a no-argument callback. Selector 0 requests always-on through
 * PlayerControllerStateKt and any other selector releases it, so a request and its release come
 * from two instances built with different selectors.
 */
package player;

import com.yy.myuko.feature.videoplayer.ui.AlwaysOnRequester;
import com.yy.myuko.feature.videoplayer.ui.PlayerControllerStateKt;

import kotlin.jvm.functions.Function0;

public final class AlwaysOnStateGetter implements Function0 {
    public final int selector;
    public final AlwaysOnRequester requester;

    public AlwaysOnStateGetter(AlwaysOnRequester requester, int selector) {
        this.selector = selector;
        this.requester = requester;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return PlayerControllerStateKt.requestAlwaysOn(requester);
            default:
                return PlayerControllerStateKt.releaseAlwaysOn(requester);
        }
    }
}
