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
 * Stateless route; the private constructor leaves INSTANCE as the single value created here.
 */
@Serializable
@StabilityInferred(parameters = 1)
public final class HistoryRouter implements NavRouter {
   public static final HistoryRouter INSTANCE = new HistoryRouter();
   private static final Lazy<KSerializer<Object>> $cachedSerializer$delegate;

   private HistoryRouter() {
   }

   private static final KSerializer _init_$_anonymous_() {
      // The serial name is a fixed literal, so it stays unchanged if the class or package is
      // renamed.
      return new ObjectSerializer<>("com.yy.myuko.shared.presentation.navigation.HistoryRouter", INSTANCE, new Annotation[0]);
   }

   // Entry point used by the lazy serializer factory.
   public static KSerializer createSerializer() {
      return _init_$_anonymous_();
   }

   private final KSerializer get$cachedSerializer() {
      return (KSerializer)$cachedSerializer$delegate.getValue();
   }

   public final KSerializer<HistoryRouter> serializer() {
      return this.get$cachedSerializer();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof HistoryRouter)) return false;
      return true;
   }

   @Override
   public int hashCode() {
      // The hash is constant because equals accepts any instance.
      return -979962416;
   }

   @Override
   public String toString() {
      return "HistoryRouter";
   }

   static {
      // PUBLICATION lets concurrent first calls each build a serializer; a single stored result
      // goes to all callers.
      $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SupplierDispatcher0(18));
   }
}
