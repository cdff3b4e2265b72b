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
 * Stateless route; the private constructor leaves INSTANCE as the only value created here.
 */
@Serializable
@StabilityInferred(parameters = 1)
public final class BindingEmailRouter implements NavRouter {
   public static final BindingEmailRouter INSTANCE = new BindingEmailRouter();
   private static final Lazy<KSerializer<Object>> $cachedSerializer$delegate;

   private BindingEmailRouter() {
   }

   private static final KSerializer _init_$_anonymous_() {
      // The serial name is a literal string and does not change if the class or package is
      // renamed.
      return new ObjectSerializer<>("com.yy.myuko.shared.presentation.navigation.BindingEmailRouter", INSTANCE, new Annotation[0]);
   }

   // Entry point used by the lazy serializer factory.
   public static KSerializer createSerializer() {
      return _init_$_anonymous_();
   }

   private final KSerializer get$cachedSerializer() {
      return (KSerializer)$cachedSerializer$delegate.getValue();
   }

   public final KSerializer<BindingEmailRouter> serializer() {
      return this.get$cachedSerializer();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof BindingEmailRouter)) return false;
      return true;
   }

   @Override
   public int hashCode() {
      // The hash is constant, which matches equals treating every instance as equal.
      return 1266715981;
   }

   @Override
   public String toString() {
      return "BindingEmailRouter";
   }

   static {
      // Under PUBLICATION, concurrent first calls may each build a serializer, but all callers get
      // the same stored one.
      $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SupplierDispatcher0(8));
   }
}
