package com.yy.myuko.shared.presentation.navigation;

import app.navigation.callbacks.StaticProviderCallback;

import androidx.compose.runtime.internal.StabilityInferred;

import com.yy.myuko.core.ui.navigation.NavRouter;

import java.lang.annotation.Annotation;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ObjectSerializer;

/**
 * Stateless destination. The private constructor means INSTANCE is the only instance.
 */
@Serializable
@StabilityInferred(parameters = 1)
public final class WelfareHubRouter implements NavRouter {
    public static final WelfareHubRouter INSTANCE = new WelfareHubRouter();
    /**
     * Lazy, so the builder runs only after INSTANCE is set. Under PUBLICATION, racing threads may
     * each build one, but only one is published.
     */
    private static final Lazy<KSerializer<Object>> $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
            new StaticProviderCallback(2));

    public final KSerializer<WelfareHubRouter> serializer() {
        return get$cachedSerializer();
    }

    private WelfareHubRouter() {}

    private static final KSerializer buildSerializer() {
        // Decoding returns INSTANCE. The serial name is tied to this class name and package.
        return new ObjectSerializer<>("com.yy.myuko.shared.presentation.navigation.WelfareHubRouter", INSTANCE,
                new Annotation[0]);
    }

    // Called by the lazy serializer factory.
    public static KSerializer createSerializer() {
        return buildSerializer();
    }

    private final KSerializer get$cachedSerializer() {
        return $cachedSerializer$delegate.getValue();
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof WelfareHubRouter);
    }

    @Override
    public int hashCode() {
        // Constant because every instance is equal.
        return 1323738047;
    }

    @Override
    public String toString() {
        return "WelfareHubRouter";
    }
}
