/*
 * Adapts a captured Function0 to a java.lang.Runnable so it can be posted wherever a Runnable is
 * required. run passes the callback to one of three helpers chosen by the selector and ignores any
 * value they produce.
 */
package app.ui.dispatch;

import androidx.compose.ui.Actual_androidKt;

import com.yy.myuko.core.ui.foundation.widgets.toast.ToastPlatformWindow_androidKt;
import com.yy.myuko.shared.presentation.screen.episode.network.AndroidPlayerNetworkSource;

import kotlin.jvm.functions.Function0;

public final class RunnableCall implements Runnable {
    /**
     * 0 and 1 choose the first two helpers. Every other value runs the AndroidPlayerNetworkSource
     * branch.
     */
    public final int selector;
    public final Function0 callback;

    public RunnableCall(Function0 callback, int selector) {
        this.selector = selector;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (selector) {
            case 0:
                ToastPlatformWindow_androidKt.runWindowEffectAction(callback);
                return;
            case 1:
                Actual_androidKt.a(callback);
                return;
            default:
                AndroidPlayerNetworkSource.invokeOnMainThread(callback);
                return;
        }
    }
}
