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
 * Stateless destination that also carries RequiresLogin. The private constructor leaves INSTANCE
 * as the only instance.
 */
@Serializable
@StabilityInferred(parameters = 1)
public final class MsgRouter implements NavRouter, RequiresLogin {
    public static final MsgRouter INSTANCE = new MsgRouter();
    /**
     * PUBLICATION mode may build the serializer more than once under a race, but keeps one result.
     */
    private static final Lazy<KSerializer<Object>> $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
            new SupplierDispatcher0(24));

    public final KSerializer<MsgRouter> serializer() {
        return get$cachedSerializer();
    }

    private MsgRouter() {}

    private static final KSerializer buildSerializer() {
        // The serial name is the full class name, so renaming or moving the class breaks old
        // encoded routes.
        return new ObjectSerializer<>("com.yy.myuko.shared.presentation.navigation.MsgRouter", INSTANCE,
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
        return this == other || (other instanceof MsgRouter);
    }

    @Override
    public int hashCode() {
        // Constant because all instances are equal.
        return 1763275901;
    }

    @Override
    public String toString() {
        return "MsgRouter";
    }
}
