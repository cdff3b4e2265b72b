/*
 * Adapts three two-argument operations on one captured DanmakuHostState to Function2, with the
 * choice made by the tag given to the constructor. Tag 0 recomposes the host from a Composer and
 * an int, and tags 1 and 2 forward a list and an int to the insertion and removal handlers.
 */
package app.danmaku.lambdas;

import androidx.compose.runtime.Composer;

import com.yy.myuko.feature.danmaku.ui.DanmakuHostKt;
import com.yy.myuko.feature.danmaku.ui.DanmakuHostState;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class DanmakuHostFunction2 implements Function2 {
    // Selects which lambda body this instance runs.
    public final int switching_field;
    public final DanmakuHostState state;

    public DanmakuHostFunction2(DanmakuHostState danmakuHostState, int i) {
        this.switching_field = i;
        this.state = danmakuHostState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switching_field) {
            case 0:
                Composer composer = (Composer) obj;
                // The second argument is unboxed from Integer, so a null or a value of another
                // type throws here before any handler runs.
                int intValue = ((Integer) obj2).intValue();
                return DanmakuHostKt.recomposeDanmakuHost(this.state, composer, intValue);
            case 1:
                List list = (List) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return DanmakuHostState.onItemsInserted(this.state, list, intValue2);
            // Tag 2 and any value other than 0 and 1 reach onItemsRemoved.
            default:
                List list2 = (List) obj;
                int intValue3 = ((Integer) obj2).intValue();
                return DanmakuHostState.onItemsRemoved(this.state, list2, intValue3);
        }
    }
}
