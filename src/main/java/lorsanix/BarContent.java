/*
 * Supplies a three-argument composable function that forwards a label and click callback either to
 * the search bar's clearIconContent or to the settings invokeClearCacheCell. The two branches
 * expect different scopes for the first argument, a RowScope or a ColumnScope, so the kind must
 * match where the instance is placed.
 */
package lorsanix;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.search.component.SearchBarKt;
import com.yy.myuko.shared.presentation.screen.setting.SettingScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class BarContent implements Function3 {
    // selects which lambda body invoke runs
    public final int kind;

    public final String label;

    /**
     * Callback passed through untouched; this class never calls it.
     */
    public final Function0 onClick;

    public BarContent(String label, Function0 onClick, int kind) {
        this.kind = kind;
        this.label = label;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // The casts happen inside each branch because the scope type differs between them. Kind 0
        // given a ColumnScope throws ClassCastException.
        switch (this.kind) {
            case 0:
            {
                RowScope scope = (RowScope) p1;
                Composer composer = (Composer) p2;
                int changed = ((Number) p3).intValue();
                return SearchBarKt.clearIconContent(this.label, this.onClick, scope, composer, changed);
            }
            // Any kind other than 0 takes the settings path.
            default:
            {
                ColumnScope scope = (ColumnScope) p1;
                Composer composer = (Composer) p2;
                int changed = ((Number) p3).intValue();
                return SettingScreenKt.invokeClearCacheCell(this.label, this.onClick, scope, composer, changed);
            }
        }
    }
}
