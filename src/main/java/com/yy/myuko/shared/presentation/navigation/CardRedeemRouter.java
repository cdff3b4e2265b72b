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
public final class CardRedeemRouter implements NavRouter {
   public static final CardRedeemRouter INSTANCE = new CardRedeemRouter();
   private static final Lazy<KSerializer<Object>> $cachedSerializer$delegate;

   private CardRedeemRouter() {
   }

   private static final KSerializer _init_$_anonymous_() {
      // The serial name is a literal string and will not track a rename of the class or package.
      return new ObjectSerializer<>("com.yy.myuko.shared.presentation.navigation.CardRedeemRouter", INSTANCE, new Annotation[0]);
   }

   // Entry point used by the lazy serializer factory.
   public static KSerializer createSerializer() {
      return _init_$_anonymous_();
   }

   private final KSerializer get$cachedSerializer() {
      return (KSerializer)$cachedSerializer$delegate.getValue();
   }

   public final KSerializer<CardRedeemRouter> serializer() {
      return this.get$cachedSerializer();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof CardRedeemRouter)) return false;
      return true;
   }

   @Override
   public int hashCode() {
      // The hash is constant because every instance compares equal.
      return 1384344962;
   }

   @Override
   public String toString() {
      return "CardRedeemRouter";
   }

   static {
      // Under PUBLICATION, racing first calls may each create a serializer; only one is stored and
      // handed to all callers.
      $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SupplierDispatcher0(12));
   }
}
