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
public final class CacheListRouter implements NavRouter {
   public static final CacheListRouter INSTANCE = new CacheListRouter();
   private static final Lazy<KSerializer<Object>> $cachedSerializer$delegate;

   private CacheListRouter() {
   }

   private static final KSerializer _init_$_anonymous_() {
      // The serial name is a hard-coded literal, so renaming the class or package does not update
      // it.
      return new ObjectSerializer<>("com.yy.myuko.shared.presentation.navigation.CacheListRouter", INSTANCE, new Annotation[0]);
   }

   // Entry point used by the lazy serializer factory.
   public static KSerializer createSerializer() {
      return _init_$_anonymous_();
   }

   private final KSerializer get$cachedSerializer() {
      return (KSerializer)$cachedSerializer$delegate.getValue();
   }

   public final KSerializer<CacheListRouter> serializer() {
      return this.get$cachedSerializer();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) return true;
      // Type alone decides equality, so every instance equals INSTANCE.
      if (!(other instanceof CacheListRouter)) return false;
      return true;
   }

   @Override
   public int hashCode() {
      return 2137373372;
   }

   @Override
   public String toString() {
      return "CacheListRouter";
   }

   static {
      // PUBLICATION allows duplicate construction under a race; only the first stored serializer
      // is returned afterwards.
      $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SupplierDispatcher0(9));
   }
}
