package com.yy.myuko.feature.dynamiclayout.event;

import androidx.compose.runtime.internal.StabilityInferred;

import java.lang.annotation.Annotation;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ObjectSerializer;

@Serializable
@StabilityInferred(parameters = 1)
public final class LongPressEvent implements ComponentEvent {

    public static final LongPressEvent INSTANCE = new LongPressEvent();

    /**
     * PUBLICATION lets racing threads each build a serializer, and only the first published one is
     * kept. This is harmless because the serializer holds no state.
     */
    private static final Lazy<KSerializer<Object>> cachedSerializerDelegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> createSerializer());

    private LongPressEvent() {
    }

    private static final KSerializer createObjectSerializer() {
        // The serial name is the fully qualified class name. Changing this string changes how the
        // event is identified in serialized data.
        return new ObjectSerializer<>("com.yy.myuko.feature.dynamiclayout.event.LongPressEvent", INSTANCE, new Annotation[0]);
    }

    public static KSerializer createSerializer() {
        return createObjectSerializer();
    }

    private final KSerializer getCachedSerializer() {
        return cachedSerializerDelegate.getValue();
    }

    public final KSerializer<LongPressEvent> serializer() {
        return getCachedSerializer();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Every LongPressEvent counts as equal, so a single instance stands for all of them.
        return obj instanceof LongPressEvent;
    }

    @Override
    public int hashCode() {
        // A fixed value keeps hashCode consistent with equals, since all instances are equal.
        return 1367832198;
    }

    @Override
    public String toString() {
        return "LongPressEvent";
    }
}
