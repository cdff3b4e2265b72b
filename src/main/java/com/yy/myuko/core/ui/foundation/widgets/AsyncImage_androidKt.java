package com.yy.myuko.core.ui.foundation.widgets;

import coil3.decode.Decoder;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class AsyncImage_androidKt {
    /**
     * AVIF is the only extra decoder factory supplied here.
     */
    public static final List<Decoder.Factory> platformImageDecoderFactories() {
        return CollectionsKt.listOf(new AvifDecoder.Factory());
    }
}
