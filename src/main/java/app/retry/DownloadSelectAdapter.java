/*
 * Wraps one Function1 as a three-argument callback and, on each call, hands it with the three
 * arguments to a static target picked by the index fixed at construction.
 */
package app.retry;

import com.yy.myuko.shared.presentation.screen.download.DownloadSelectScreenKt;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CancellableContinuationImpl;

public final class DownloadSelectAdapter implements Function3 {
    public final int index;
    public final Function1 function;

    public DownloadSelectAdapter(Function1 function1, int i) {
        this.index = i;
        this.function = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Index 0 casts the arguments to Throwable, an untyped value and CoroutineContext. Index 1
        // and every other index unbox two Integers and a Boolean, so a null or wrongly typed
        // argument throws before the target runs.
        switch (this.index) {
            case 0:
                return CancellableContinuationImpl.a(this.function, (Throwable) obj, obj2, (CoroutineContext) obj3);
            case 1:
                return DownloadSelectScreenKt.onEpisodeGridSelection(this.function, ((Integer) obj).intValue(), ((Integer) obj2).intValue(), ((Boolean) obj3).booleanValue());
            default:
                return DownloadSelectScreenKt.episodeListSelection(this.function, ((Integer) obj).intValue(), ((Integer) obj2).intValue(), ((Boolean) obj3).booleanValue());
        }
    }
}
