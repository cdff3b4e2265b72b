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
public final class FeedbackListRouter implements NavRouter {
   public static final FeedbackListRouter INSTANCE = new FeedbackListRouter();
   private static final Lazy<KSerializer<Object>> $cachedSerializer$delegate;

   private FeedbackListRouter() {
   }

   private static final KSerializer _init_$_anonymous_() {
      // The serial name is a hard-coded literal, so renaming the class or package leaves it as is.
      return new ObjectSerializer<>("com.yy.myuko.shared.presentation.navigation.FeedbackListRouter", INSTANCE, new Annotation[0]);
   }

   // Entry point used by the lazy serializer factory.
   public static KSerializer createSerializer() {
      return _init_$_anonymous_();
   }

   private final KSerializer get$cachedSerializer() {
      return (KSerializer)$cachedSerializer$delegate.getValue();
   }

   public final KSerializer<FeedbackListRouter> serializer() {
      return this.get$cachedSerializer();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) return true;
      // Type alone decides equality, so every instance equals INSTANCE.
      if (!(other instanceof FeedbackListRouter)) return false;
      return true;
   }

   @Override
   public int hashCode() {
      return -1189254663;
   }

   @Override
   public String toString() {
      return "FeedbackListRouter";
   }

   static {
      // Under PUBLICATION, concurrent first access may build several serializers, but one stored
      // result is returned to everyone.
      $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SupplierDispatcher0(15));
   }
}
