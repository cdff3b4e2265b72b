package com.yy.myuko.feature.encryptionsdk.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.UByte;
import kotlin.collections.CollectionsKt;

public abstract class ProductionKt {
   private static volatile boolean prodDirty = true;
   private static volatile List<UByte> prodCache;

   public static final List<UByte> productionAlgorithms() {
      if (!prodDirty) {
         List<UByte> cached = prodCache;
         if (cached != null) {
            return CollectionsKt.toList(cached);
         }
      }

      synchronized (Production.INSTANCE) {
         if (!prodDirty) {
            List<UByte> cached = prodCache;
            if (cached != null) {
               return CollectionsKt.toList(cached);
            }
         }

         Iterable available = RegistryKt.availableAlgorithms();
         Collection production = new ArrayList();

         // Keep only algorithms that are registered and not marked test-only
         for (Object element : available) {
            UByte algId = (UByte) element;
            AlgorithmDefinition def = RegistryKt.getAlgorithm_7apg3OU(algId.unbox_impl());
            if (def != null && !def.getTestOnly()) {
               production.add(element);
            }
         }

         List sorted = CollectionsKt.sorted(production);
         prodCache = sorted;
         prodDirty = false;
         return CollectionsKt.toList(sorted);
      }
   }

   public static final void invalidateProdCache() {
      prodDirty = true;
      prodCache = null;
   }
}
