package com.yy.myuko.feature.honeypot.host.internal;

import app.di.bindings.UiHelpers;

import android.content.Context;

import co.touchlab.kermit.Logger;
import co.touchlab.kermit.Severity;

import com.yy.myuko.core.platform.LoggerKt;

import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

import obneren.NoArgFactoryFunction;

public abstract class HoneypotEnvironmentDetectorKt {
   private static final Lazy honeypotEnvironmentLoggerLazy = LazyKt.lazy(new NoArgFactoryFunction(5));

   public static Logger honeypotLogger() {
      return createHoneypotEnvironmentLogger();
   }

   static final Logger getHoneypotEnvironmentLogger() {
      return (Logger) honeypotEnvironmentLoggerLazy.getValue();
   }

   private static final Logger createHoneypotEnvironmentLogger() {
      return LoggerKt.logger("HoneypotEnvironmentDetector");
   }

   static final boolean hasVirtualContainerPath(Context context) {
      List<String> paths = HoneypotHostPackageResolverKt.virtualContainerPaths(context);
      if (paths != null && paths.isEmpty()) {
         return false;
      }

      Iterator<String> iterator = paths.iterator();

      while(iterator.hasNext()) {
         if (HoneypotHostPackageResolverKt.toHostPackageNameFromVirtualPath(iterator.next()) != null) {
            return true;
         }
      }

      return false;
   }

   // Asks VirtualCore, through each candidate class loader, whether this is a virtual app process
   static final Boolean resolveVirtualAppProcess(Context context) {
      Iterator<ClassLoader> loaders = HoneypotHostPackageResolverKt.virtualCoreClassLoaders(context).iterator();

      while(loaders.hasNext()) {
         ClassLoader cl = loaders.next();
         Object outcome;

         try {
            Class<?> cls = Class.forName("com.lody.virtual.client.core.VirtualCore", false, cl);
            Object virtualCore = cls.getMethod("get").invoke(null);
            Object isVAppProcess = cls.getMethod("isVAppProcess").invoke(virtualCore);
            outcome = Result.constructor_impl(isVAppProcess instanceof Boolean ? (Boolean)isVAppProcess : null);
         } catch (Throwable e) {
            outcome = Result.constructor_impl(ResultKt.createFailure(e));
         }

         Throwable failure = Result.exceptionOrNull_impl(outcome);
         if (failure != null) {
            Logger logger = getHoneypotEnvironmentLogger();
            String tag = logger.getTag();
            Severity severity = Severity.Debug;
            if (UiHelpers.compareMinSeverity(logger, severity) <= 0) {
               logger.processLog(severity, tag, failure, "");
            }
         }

         Boolean result = Result.isFailure_impl(outcome) ? null : (Boolean)outcome;
         if (result != null) {
            return result;
         }
      }

      return null;
   }
}
