/*
 * Zero-argument supplier that applies one of three static helpers to a captured decoder factory.
 * Kinds 0 and 1 use the two helpers on the component registry builder, and kind 2 or any other
 * value uses the utility helper.
 */
package app.talvavik;

import coil3.ComponentRegistry;
import coil3.decode.Decoder;
import coil3.util.UtilsKt;

import kotlin.jvm.functions.Function0;

public final class DecoderFactoryProvider implements Function0 {
    public final Decoder.Factory factory;
    public final int kind;

    public DecoderFactoryProvider(Decoder.Factory factory, int i) {
        this.kind = i;
        this.factory = factory;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return ComponentRegistry.Builder.b(factory);
            case 1:
                return ComponentRegistry.Builder.c(factory);
            case 2:
            default:
                return UtilsKt.b(factory);
        }
    }
}
