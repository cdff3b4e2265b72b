/*
 * Zero-argument click callback that forwards a captured string and a Function1 to one of six
 * functions chosen by mode. The targets cover loading home categories, choosing a search history
 * entry, acting on a blocked word, and a layout handler.
 */
package app.composables2;

import com.yy.myuko.shared.presentation.screen.episode.component.DanmakuBlockedWordsContentKt;
import com.yy.myuko.shared.presentation.screen.episode.layout.narrowfull.NarrowFullLayoutKt;
import com.yy.myuko.shared.presentation.screen.main.home.component.scaffold.HomeScaffoldKt;
import com.yy.myuko.shared.presentation.screen.search.component.SearchHistoryKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Click action that hands a captured string to a callback; {@code mode} selects the body.
 */
public final class StringActionLambda implements Function0 {
    /**
     * Set by the caller; 0 through 4 select specific handlers, and any other value reaches
     * invokeWithString.
     */
    public final int mode;

    public final Function1 onClick;

    /**
     * Passed first in every branch, with the callback second; the name fits only the home cases.
     */
    public final String category;

    public StringActionLambda(Function1 function1, String str, int i) {
        this.mode = i;
        this.onClick = function1;
        this.category = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return HomeScaffoldKt.loadMoreCategory(this.category, this.onClick);
            case 1:
                return HomeScaffoldKt.loadCategory(this.category, this.onClick);
            case 2:
                return SearchHistoryKt.selectKeyword(this.category, this.onClick);
            case 3:
                return DanmakuBlockedWordsContentKt.onBlockedWordClick(this.category, this.onClick);
            case 4:
                return DanmakuBlockedWordsContentKt.onBlockedWordRemove(this.category, this.onClick);
            default:
                return NarrowFullLayoutKt.invokeWithString(this.category, this.onClick);
        }
    }
}
