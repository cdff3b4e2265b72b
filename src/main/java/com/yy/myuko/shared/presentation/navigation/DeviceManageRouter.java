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
public final class DeviceManageRouter implements NavRouter {
   public static final DeviceManageRouter INSTANCE = new DeviceManageRouter();
   private static final Lazy<KSerializer<Object>> $cachedSerializer$delegate;

   private DeviceManageRouter() {
   }

   private static final KSerializer _init_$_anonymous_() {
      // The serial name is a fixed literal, unaffected by renaming the class or package.
      return new ObjectSerializer<>("com.yy.myuko.shared.presentation.navigation.DeviceManageRouter", INSTANCE, new Annotation[0]);
   }

   // Entry point used by the lazy serializer factory.
   public static KSerializer createSerializer() {
      return _init_$_anonymous_();
   }

   private final KSerializer get$cachedSerializer() {
      return (KSerializer)$cachedSerializer$delegate.getValue();
   }

   public final KSerializer<DeviceManageRouter> serializer() {
      return this.get$cachedSerializer();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) return true;
      // Any instance of this type is equal, whichever object it is.
      if (!(other instanceof DeviceManageRouter)) return false;
      return true;
   }

   @Override
   public int hashCode() {
      return -449109615;
   }

   @Override
   public String toString() {
      return "DeviceManageRouter";
   }

   static {
      // PUBLICATION tolerates duplicate builds during a race; afterwards every call returns the
      // single stored serializer.
      $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SupplierDispatcher0(13));
   }
}
