/*
 * Holds two ints and a kind and, when invoked with a Composer and a boxed changed mask, passes
 * both ints unchanged to one of three recompose functions: kind 0 the favorite list section, 1 the
 * home header shortcut, any other value the notice dialog.
 */
package app.lambdas2;

import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.favoritelist.FavoriteListScreenKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.header.HomeHeaderShortcutsKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.notice.NoticeDialogKt;

import kotlin.jvm.functions.Function2;

/**
 * Recomposition callback for composables that take two captured int arguments.
 */
public final class IndexedFunction2 implements Function2 {
    public final int second;
    public final int kind;
    public final int first;

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // The casts happen once before the switch because all three targets take the same int,
        // int, Composer, int parameters.
        Composer composer = (Composer) composerArg;
        int changed = ((Integer) changedArg).intValue();
        switch (kind) {
            default:
                return NoticeDialogKt.recomposeNoticeDialog(first, second, composer, changed);
            case 1:
                return HomeHeaderShortcutsKt.recomposeHomeHeaderShortcut(first, second, composer, changed);
            case 0:
                return FavoriteListScreenKt.recomposeFavoriteListSection(first, second, composer, changed);
        }
    }

    public IndexedFunction2(int first, int second, int kind) {
        super();
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
