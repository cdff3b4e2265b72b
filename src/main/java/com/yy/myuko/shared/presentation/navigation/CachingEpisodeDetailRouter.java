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
public final class CachingEpisodeDetailRouter implements NavRouter {
   public static final CachingEpisodeDetailRouter INSTANCE = new CachingEpisodeDetailRouter();
   private static final Lazy<KSerializer<Object>> $cachedSerializer$delegate;

   private CachingEpisodeDetailRouter() {
   }

   private static final KSerializer _init_$_anonymous_() {
      // The serial name is a fixed literal, so a rename of this class or package leaves it
      // unchanged.
      return new ObjectSerializer<>("com.yy.myuko.shared.presentation.navigation.CachingEpisodeDetailRouter", INSTANCE, new Annotation[0]);
   }

   // Entry point used by the lazy serializer factory.
   public static KSerializer createSerializer() {
      return _init_$_anonymous_();
   }

   private final KSerializer get$cachedSerializer() {
      return (KSerializer)$cachedSerializer$delegate.getValue();
   }

   public final KSerializer<CachingEpisodeDetailRouter> serializer() {
      return this.get$cachedSerializer();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof CachingEpisodeDetailRouter)) return false;
      return true;
   }

   @Override
   public int hashCode() {
      // The hash is constant, consistent with equals, which accepts any instance of this type.
      return 1327535203;
   }

   @Override
   public String toString() {
      return "CachingEpisodeDetailRouter";
   }

   static {
      // With PUBLICATION, threads racing on first access may each build a serializer; one is kept
      // and shared.
      $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SupplierDispatcher0(10));
   }
}
