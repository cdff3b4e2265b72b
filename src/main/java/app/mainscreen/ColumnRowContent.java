package app.mainscreen;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import com.yy.myuko.shared.presentation.screen.main.MainScreenKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Kind 0 expects a ColumnScope receiver and any other kind a RowScope. A mismatch throws
 * ClassCastException. The third argument is unboxed, so it must be a non-null Integer.
 */
public final class ColumnRowContent implements Function3 {
    public final int kind;
    public final Function1 content;
    public final State state;

    public ColumnRowContent(Function1 function1, State state, int i) {
        this.kind = i;
        this.content = function1;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                return MainScreenKt.invokeSideNavigationItems(this.content, this.state, (ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return MainScreenKt.invokeBottomNavigationItems(this.content, this.state, (RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
