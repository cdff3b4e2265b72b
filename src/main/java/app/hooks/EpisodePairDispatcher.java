/*
 * Holds a one-argument and a two-argument callback and exposes them as a single two-argument
 * function. With kind 0 both arguments are cast to String for onStringPairSelected. With any other
 * kind the first is unboxed as a Long and the second cast to String for onTimedTextSelected.
 */
package app.hooks;

import com.yy.myuko.shared.presentation.screen.episode.EpisodeScreenKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EpisodePairDispatcher implements Function2 {
    // Selects which target this shared lambda class forwards to
    public final int kind;
    public final Function1 singleCallback;
    public final Function2 pairCallback;

    /**
     * Unlike most sibling classes, kind comes first here, followed by the single callback and then
     * the pair callback.
     */
    public EpisodePairDispatcher(int kind, Function1 function1, Function2 function2) {
        this.kind = kind;
        this.singleCallback = function1;
        this.pairCallback = function2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Function2 function2 = this.pairCallback;
        Function1 function1 = this.singleCallback;
        switch (i) {
            case 0:
                String str = (String) obj;
                String str2 = (String) obj2;
                return EpisodeScreenKt.onStringPairSelected(function1, function2, str, str2);
            default:
                // A null first argument throws NullPointerException on unboxing; the String cast
                // on the second argument lets null through.
                long longValue = ((Long) obj).longValue();
                return EpisodeScreenKt.onTimedTextSelected(function1, function2, longValue, (String) obj2);
        }
    }
}
