package com.yy.myuko.shared.presentation.navigation;

import app.factory.SupplierDispatcher0;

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
 * Stateless route. Because the constructor is private, INSTANCE is the only value.
 */
@Serializable
@StabilityInferred(parameters = 1)
public final class LikeListRouter implements NavRouter {
    public static final LikeListRouter INSTANCE = new LikeListRouter();
    /**
     * Built on first use, after INSTANCE is assigned. PUBLICATION may run the builder twice under
     * a race but keeps one result.
     */
    private static final Lazy<KSerializer<Object>> $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
            new SupplierDispatcher0(21));

    public final KSerializer<LikeListRouter> serializer() {
        return get$cachedSerializer();
    }

    private LikeListRouter() {}

    private static final KSerializer buildSerializer() {
        // The serial name must stay this full class name, or routes encoded earlier no longer
        // match.
        return new ObjectSerializer<>("com.yy.myuko.shared.presentation.navigation.LikeListRouter", INSTANCE,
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
        return this == other || (other instanceof LikeListRouter);
    }

    @Override
    public int hashCode() {
        // Any constant keeps hashCode consistent with equals.
        return 1188384267;
    }

    @Override
    public String toString() {
        return "LikeListRouter";
    }
}
