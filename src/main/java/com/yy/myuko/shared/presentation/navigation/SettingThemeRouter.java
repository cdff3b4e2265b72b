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
 * Stateless destination. The private constructor means INSTANCE is the only instance.
 */
@Serializable
@StabilityInferred(parameters = 1)
public final class SettingThemeRouter implements NavRouter {
    public static final SettingThemeRouter INSTANCE = new SettingThemeRouter();
    /**
     * Lazy, so the builder runs only after INSTANCE is set. Under PUBLICATION, racing threads may
     * each build one, but only one is published.
     */
    private static final Lazy<KSerializer<Object>> $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
            new SupplierDispatcher0(29));

    public final KSerializer<SettingThemeRouter> serializer() {
        return get$cachedSerializer();
    }

    private SettingThemeRouter() {}

    private static final KSerializer buildSerializer() {
        // Decoding returns INSTANCE. The serial name is tied to this class name and package.
        return new ObjectSerializer<>("com.yy.myuko.shared.presentation.navigation.SettingThemeRouter", INSTANCE,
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
        return this == other || (other instanceof SettingThemeRouter);
    }

    @Override
    public int hashCode() {
        // Constant because every instance is equal.
        return 1877804303;
    }

    @Override
    public String toString() {
        return "SettingThemeRouter";
    }
}
