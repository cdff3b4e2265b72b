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
 * Stateless route that also carries RequiresLogin; the private constructor leaves INSTANCE as the
 * single value.
 */
@Serializable
@StabilityInferred(parameters = 1)
public final class FavoriteListRouter implements NavRouter, RequiresLogin {
   public static final FavoriteListRouter INSTANCE = new FavoriteListRouter();
   private static final Lazy<KSerializer<Object>> $cachedSerializer$delegate;

   private FavoriteListRouter() {
   }

   private static final KSerializer _init_$_anonymous_() {
      // The serial name is a literal and does not follow a rename of the class or package.
      return new ObjectSerializer<>("com.yy.myuko.shared.presentation.navigation.FavoriteListRouter", INSTANCE, new Annotation[0]);
   }

   // Entry point used by the lazy serializer factory.
   public static KSerializer createSerializer() {
      return _init_$_anonymous_();
   }

   private final KSerializer get$cachedSerializer() {
      return (KSerializer)$cachedSerializer$delegate.getValue();
   }

   @Override
   public String getLoginMessage() {
      return RequiresLogin.super.getLoginMessage();
   }

   public final KSerializer<FavoriteListRouter> serializer() {
      return this.get$cachedSerializer();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof FavoriteListRouter)) return false;
      return true;
   }

   @Override
   public int hashCode() {
      // The hash is constant, matching equals, which accepts any instance.
      return -453519536;
   }

   @Override
   public String toString() {
      return "FavoriteListRouter";
   }

   static {
      // PUBLICATION lets racing threads each build a serializer; one is kept for all callers.
      $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SupplierDispatcher0(14));
   }
}
