/*
 * Supplies row-scoped slot content as a composable Function2. Each instance captures a Function3
 * content lambda and a RowScopeInstance. invoke passes them, with the Composer and changed-flags
 * int, to the helper chosen by selector: the leading or trailing VideoScaffoldKt row, the
 * controller bar row, or the title scaffold row.
 */
package player;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.Composer;

import com.yy.myuko.feature.videoplayer.ui.VideoScaffoldKt;
import com.yy.myuko.feature.videoplayer.ui.progress.PlayerControllerBarKt;
import com.yy.myuko.shared.presentation.widget.TitleScaffoldKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ScaffoldComposableLambda implements Function2 {
    public final int selector;
    public final Function3 content;
    public final RowScopeInstance scope;

    public ScaffoldComposableLambda(Function3 content, RowScopeInstance scope, int selector) {
        this.selector = selector;
        this.content = content;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        int selector = this.selector;
        Composer composer = (Composer) arg0;
        // Unboxed before the switch, so a null changed-flags value throws NullPointerException
        // regardless of selector.
        int intValue = (Integer) arg1;
        switch (selector) {
            case 0:
                return VideoScaffoldKt.leadingRowContent(content, scope, composer, intValue);
            case 1:
                return VideoScaffoldKt.trailingRowContent(content, scope, composer, intValue);
            case 2:
                return PlayerControllerBarKt.controllerBarRowContent(content, scope, composer, intValue);
            default:
                // Selector 3 and any other unlisted value fall through to the title row.
                return TitleScaffoldKt.titleRowContent(content, scope, composer, intValue);
        }
    }
}
