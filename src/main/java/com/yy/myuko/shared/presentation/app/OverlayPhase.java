/*
 * Two-state enum, Splash and None, visible only inside its package; $ENTRIES keeps the constants
 * in declaration order.
 */
package com.yy.myuko.shared.presentation.app;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * com.yy.myuko.shared.presentation.app.OverlayPhase
 *
 */
enum OverlayPhase {
    Splash,
    None;

    private static final EnumEntries<OverlayPhase> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
