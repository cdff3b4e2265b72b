/*
 * Names three navigation transition styles: default, fade, or none.
 */
package com.yy.myuko.shared.presentation.navigation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AppNavTransitionKind {
   Default,
   Fade,
   None;

   /**
    * Kotlin entries list built from values(), in declaration order.
    */
   private static final EnumEntries<AppNavTransitionKind> ENTRIES = EnumEntriesKt.enumEntries(values());
}
