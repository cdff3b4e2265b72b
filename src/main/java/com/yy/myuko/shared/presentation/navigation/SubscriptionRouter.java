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
 * Stateless route that also carries RequiresLogin. Because the constructor is private, INSTANCE is
 * the only value.
 */
@Serializable
@StabilityInferred(parameters = 1)
public final class SubscriptionRouter implements NavRouter, RequiresLogin {
    public static final SubscriptionRouter INSTANCE = new SubscriptionRouter();
    /**
     * Built on first use, after INSTANCE is assigned. PUBLICATION may run the builder twice under
     * a race but keeps one result.
     */
    private static final Lazy<KSerializer<Object>> $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
            new StaticProviderCallback(1));

    public final KSerializer<SubscriptionRouter> serializer() {
        return get$cachedSerializer();
    }

    private SubscriptionRouter() {}

    private static final KSerializer buildSerializer() {
        // The serial name must stay this full class name, or routes encoded earlier no longer
        // match.
        return new ObjectSerializer<>("com.yy.myuko.shared.presentation.navigation.SubscriptionRouter", INSTANCE,
                new Annotation[0]);
    }

    // Called by the lazy serializer factory.
    public static KSerializer createSerializer() {
        return buildSerializer();
    }

    private final KSerializer get$cachedSerializer() {
        return $cachedSerializer$delegate.getValue();
    }

    /**
     * Uses the RequiresLogin default message unchanged.
     */
    @Override
    public String getLoginMessage() {
        return RequiresLogin.super.getLoginMessage();
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof SubscriptionRouter);
    }

    @Override
    public int hashCode() {
        // Any constant keeps hashCode consistent with equals.
        return 2081133011;
    }

    @Override
    public String toString() {
        return "SubscriptionRouter";
    }
}
