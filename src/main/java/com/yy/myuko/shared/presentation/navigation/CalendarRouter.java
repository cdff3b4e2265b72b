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
 * Stateless route; the private constructor leaves INSTANCE as the one value created here.
 */
@Serializable
@StabilityInferred(parameters = 1)
public final class CalendarRouter implements NavRouter {
   public static final CalendarRouter INSTANCE = new CalendarRouter();
   private static final Lazy<KSerializer<Object>> $cachedSerializer$delegate;

   private CalendarRouter() {
   }

   private static final KSerializer _init_$_anonymous_() {
      // The serial name is a literal and stays the same if the class or package is renamed.
      return new ObjectSerializer<>("com.yy.myuko.shared.presentation.navigation.CalendarRouter", INSTANCE, new Annotation[0]);
   }

   // Entry point used by the lazy serializer factory.
   public static KSerializer createSerializer() {
      return _init_$_anonymous_();
   }

   private final KSerializer get$cachedSerializer() {
      return (KSerializer)$cachedSerializer$delegate.getValue();
   }

   public final KSerializer<CalendarRouter> serializer() {
      return this.get$cachedSerializer();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) return true;
      // Equality depends only on type, so any instance matches INSTANCE.
      if (!(other instanceof CalendarRouter)) return false;
      return true;
   }

   @Override
   public int hashCode() {
      return -1100225100;
   }

   @Override
   public String toString() {
      return "CalendarRouter";
   }

   static {
      // PUBLICATION may build the serializer more than once under contention; every caller still
      // receives one stored instance.
      $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SupplierDispatcher0(11));
   }
}
