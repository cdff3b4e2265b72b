/*
 * Captures a string and a kind, and when invoked as a lazy item with scope, index, Composer and
 * changed mask, hands them with the string first to the favorite list item for kind 0 or to the
 * history item for any other kind.
 */
package app.lambdas2;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import com.yy.myuko.shared.presentation.screen.favoritelist.FavoriteListScreenKt;
import com.yy.myuko.shared.presentation.screen.history.HistoryScreenKt;

import kotlin.jvm.functions.Function4;

/**
 * Lazy list item content that renders a captured text for the favorite or history list.
 */
public final class LazyItemFunction4 implements Function4 {
    public final String tag;
    public final int kind;

    @Override
    public Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        LazyItemScope scope = (LazyItemScope) scopeArg;
        // The index and changed mask arrive boxed and are unboxed here; a non-null value that is
        // not an Integer throws ClassCastException.
        int index = ((Integer) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int changed = ((Integer) changedArg).intValue();
        switch (kind) {
            default:
                return HistoryScreenKt.historyTextItem(this.tag, scope, index, composer, changed);
            case 0:
                return FavoriteListScreenKt.favoriteListTextItem(this.tag, scope, index, composer, changed);
        }
    }


    public LazyItemFunction4(String tag, int kind) {
        super();
        this.kind = kind;
        this.tag = tag;
    }
}
