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
 * Stateless destination. The private constructor leaves INSTANCE as the only instance.
 */
@Serializable
@StabilityInferred(parameters = 1)
public final class InviteRouter implements NavRouter {
    public static final InviteRouter INSTANCE = new InviteRouter();
    /**
     * PUBLICATION mode may build the serializer more than once under a race, but only one result
     * is kept.
     */
    private static final Lazy<KSerializer<Object>> $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
            new SupplierDispatcher0(20));

    public final KSerializer<InviteRouter> serializer() {
        return get$cachedSerializer();
    }

    private InviteRouter() {}

    private static final KSerializer buildSerializer() {
        // The serial name is the full class name, so renaming or moving the class stops old
        // encoded routes from matching.
        return new ObjectSerializer<>("com.yy.myuko.shared.presentation.navigation.InviteRouter", INSTANCE,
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
        return this == other || (other instanceof InviteRouter);
    }

    @Override
    public int hashCode() {
        // Constant because all instances compare equal.
        return -1543646081;
    }

    @Override
    public String toString() {
        return "InviteRouter";
    }
}
