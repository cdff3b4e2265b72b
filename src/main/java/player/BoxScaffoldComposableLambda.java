/*
 * Supplies box-scoped slot content to VideoScaffoldKt as a composable Function2. The Composer and
 * changed-flags int that Compose passes in are forwarded, together with the captured content and
 * BoxScopeInstance, to the center, overlay or background helper picked by selector.
 */
package player;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.runtime.Composer;

import com.yy.myuko.feature.videoplayer.ui.VideoScaffoldKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class BoxScaffoldComposableLambda implements Function2 {
    public final int selector;
    public final Function3 content;
    public final BoxScopeInstance scope;

    public BoxScaffoldComposableLambda(Function3 content, BoxScopeInstance scope, int selector) {
        this.selector = selector;
        this.content = content;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        int selector = this.selector;
        Composer composer = (Composer) arg0;
        // Unboxed before the switch, so a null second argument throws NullPointerException before
        // any branch runs.
        int intValue = (Integer) arg1;
        switch (selector) {
            case 0:
                return VideoScaffoldKt.centerBoxContent(content, scope, composer, intValue);
            case 1:
                return VideoScaffoldKt.overlayBoxContent(content, scope, composer, intValue);
            default:
                return VideoScaffoldKt.backgroundBoxContent(content, scope, composer, intValue);
        }
    }
}
