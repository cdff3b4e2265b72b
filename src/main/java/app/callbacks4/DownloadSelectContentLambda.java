/*
 * Composable content lambda: invoke receives a Composer and a boxed int, then forwards them after
 * the captured state, selection callback, modifier and two captured ints to one of three
 * DownloadSelectScreenKt helpers chosen by kind. Only the last two values vary per call;
 * everything else is fixed when the lambda is built.
 */
package app.callbacks4;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.yy.myuko.shared.presentation.screen.download.DownloadSelectScreenKt;
import com.yy.myuko.shared.presentation.screen.download.DownloadSelectState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// (composer, changed) content lambda delegating to DownloadSelectScreenKt composables.
public final class DownloadSelectContentLambda implements Function2 {
    public final int kind;
    public final DownloadSelectState state;
    public final Function1 onSelect;
    public final Modifier modifier;
    /**
     * These two captured ints go to the helper ahead of the Composer and are separate from the
     * changed value supplied by each invoke.
     */
    public final int changedFirst;
    public final int changedSecond;

    public DownloadSelectContentLambda(DownloadSelectState state, Function1 onSelect, Modifier modifier,
            int changedFirst, int changedSecond, int kind) {
        this.state = state;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.changedFirst = changedFirst;
        this.changedSecond = changedSecond;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Kinds 0 and 1 are explicit; 2 and any other value, for example 7, reach the default
        // helper. A null changed value throws NullPointerException on unboxing.
        switch (kind) {
            case 0: return DownloadSelectScreenKt.Z(state, onSelect, modifier, changedFirst, changedSecond, (Composer) composer, ((Integer) changed).intValue());
            case 1: return DownloadSelectScreenKt.F(state, onSelect, modifier, changedFirst, changedSecond, (Composer) composer, ((Integer) changed).intValue());
            default: return DownloadSelectScreenKt.A(state, onSelect, modifier, changedFirst, changedSecond, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
