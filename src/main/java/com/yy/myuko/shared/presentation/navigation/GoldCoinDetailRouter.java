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
public final class GoldCoinDetailRouter implements NavRouter {
   public static final GoldCoinDetailRouter INSTANCE = new GoldCoinDetailRouter();
   private static final Lazy<KSerializer<Object>> $cachedSerializer$delegate;

   private GoldCoinDetailRouter() {
   }

   private static final KSerializer _init_$_anonymous_() {
      // The serial name is a literal string and does not follow a rename of the class or package.
      return new ObjectSerializer<>("com.yy.myuko.shared.presentation.navigation.GoldCoinDetailRouter", INSTANCE, new Annotation[0]);
   }

   // Entry point used by the lazy serializer factory.
   public static KSerializer createSerializer() {
      return _init_$_anonymous_();
   }

   private final KSerializer get$cachedSerializer() {
      return (KSerializer)$cachedSerializer$delegate.getValue();
   }

   public final KSerializer<GoldCoinDetailRouter> serializer() {
      return this.get$cachedSerializer();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) return true;
      // Any instance of this type is equal to any other.
      if (!(other instanceof GoldCoinDetailRouter)) return false;
      return true;
   }

   @Override
   public int hashCode() {
      return -999800712;
   }

   @Override
   public String toString() {
      return "GoldCoinDetailRouter";
   }

   static {
      // Under PUBLICATION, racing first calls may each build a serializer; only one is kept, and
      // every later call returns that one.
      $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SupplierDispatcher0(17));
   }
}
