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
public final class ForgetPasswordRouter implements NavRouter {
   public static final ForgetPasswordRouter INSTANCE = new ForgetPasswordRouter();
   private static final Lazy<KSerializer<Object>> $cachedSerializer$delegate;

   private ForgetPasswordRouter() {
   }

   private static final KSerializer _init_$_anonymous_() {
      // The serial name is a fixed literal and will not change with a rename of the class or
      // package.
      return new ObjectSerializer<>("com.yy.myuko.shared.presentation.navigation.ForgetPasswordRouter", INSTANCE, new Annotation[0]);
   }

   // Entry point used by the lazy serializer factory.
   public static KSerializer createSerializer() {
      return _init_$_anonymous_();
   }

   private final KSerializer get$cachedSerializer() {
      return (KSerializer)$cachedSerializer$delegate.getValue();
   }

   public final KSerializer<ForgetPasswordRouter> serializer() {
      return this.get$cachedSerializer();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof ForgetPasswordRouter)) return false;
      return true;
   }

   @Override
   public int hashCode() {
      // The hash is constant, consistent with equals treating all instances of this type as equal.
      return 2079987934;
   }

   @Override
   public String toString() {
      return "ForgetPasswordRouter";
   }

   static {
      // PUBLICATION permits duplicate construction when threads race; callers all get the one
      // stored serializer.
      $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SupplierDispatcher0(16));
   }
}
