/*
 * Freezes a two-argument callback and two strings into a no-argument function. On invoke it passes
 * them to one of four EpisodeScreenKt click handlers chosen by kind: open link, copy link, open
 * user, or report for any other kind.
 */
package app.hooks;

import com.yy.myuko.shared.presentation.screen.episode.EpisodeScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StringPairThunk implements Function0 {
    // Selects which target this shared lambda class forwards to
    public final int kind;
    public final Function2 callback;
    public final String first;
    public final String second;

    public StringPairThunk(Function2 function2, String str, String str2, int i) {
        this.kind = i;
        this.callback = function2;
        this.first = str;
        this.second = str2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        // The locals are named in reverse (str holds second, str2 holds first), but every target
        // still receives first before second.
        String str = this.second;
        String str2 = this.first;
        Function2 function2 = this.callback;
        switch (i) {
            case 0:
                return EpisodeScreenKt.onOpenLinkClick(function2, str2, str);
            case 1:
                return EpisodeScreenKt.onCopyLinkClick(function2, str2, str);
            case 2:
                return EpisodeScreenKt.onOpenUserClick(function2, str2, str);
            default:
                return EpisodeScreenKt.onReportClick(function2, str2, str);
        }
    }
}
