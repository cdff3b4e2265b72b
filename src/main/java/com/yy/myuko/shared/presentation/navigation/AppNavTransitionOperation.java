/*
 * Names four navigation transition phases: enter, exit, and their pop counterparts.
 */
package com.yy.myuko.shared.presentation.navigation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AppNavTransitionOperation {
   Enter,
   Exit,
   PopEnter,
   PopExit;

   /**
    * Kotlin entries list over values(), in declaration order.
    */
   private static final EnumEntries<AppNavTransitionOperation> ENTRIES = EnumEntriesKt.enumEntries(values());
}
