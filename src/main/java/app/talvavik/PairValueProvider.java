package app.talvavik;

import coil3.ComponentRegistry;
import coil3.util.UtilsKt;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

/**
 * Supplies a value derived from the captured {@link Pair}, chosen by {@code kind}.
 */
public final class PairValueProvider implements Function0 {
    public final Pair pair;
    public final int kind;

    public PairValueProvider(Pair pair, int i) {
        this.kind = i;
        this.pair = pair;
    }

    @Override
    public Object invoke() {
        // The pair is passed whole. Kind 0 selects the ComponentRegistry.Builder call, and any
        // other kind the UtilsKt call.
        switch (kind) {
            case 0:
                return ComponentRegistry.Builder.a(pair);
            case 1:
            default:
                return UtilsKt.a(pair);
        }
    }
}
