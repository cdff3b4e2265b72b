/*
 * Three outcomes, Ok, AlreadyVerified or Ignored, as plain constants without stored data.
 */
package com.yy.myuko.shared.domain.ad;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReportCloseStatus {
    Ok,
    AlreadyVerified,
    Ignored;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
