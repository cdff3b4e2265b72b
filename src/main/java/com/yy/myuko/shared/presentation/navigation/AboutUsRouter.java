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
public final class AboutUsRouter implements NavRouter {
   public static final AboutUsRouter INSTANCE = new AboutUsRouter();
   private static final Lazy<KSerializer<Object>> $cachedSerializer$delegate;

   private AboutUsRouter() {
   }

   private static final KSerializer _init_$_anonymous_() {
      // The serial name is a fixed literal, so it does not follow a rename of the class or
      // package.
      return new ObjectSerializer<>("com.yy.myuko.shared.presentation.navigation.AboutUsRouter", INSTANCE, new Annotation[0]);
   }

   // Entry point used by the lazy serializer factory.
   public static KSerializer createSerializer() {
      return _init_$_anonymous_();
   }

   private final KSerializer get$cachedSerializer() {
      return (KSerializer)$cachedSerializer$delegate.getValue();
   }

   public final KSerializer<AboutUsRouter> serializer() {
      return this.get$cachedSerializer();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) return true;
      // Any instance of this type is equal, including one a decoder might hand back.
      if (!(other instanceof AboutUsRouter)) return false;
      return true;
   }

   @Override
   public int hashCode() {
      return -1907647737;
   }

   @Override
   public String toString() {
      return "AboutUsRouter";
   }

   static {
      // PUBLICATION lets racing threads each build a serializer; one result is kept for every
      // caller.
      $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SupplierDispatcher0(6));
   }
}
