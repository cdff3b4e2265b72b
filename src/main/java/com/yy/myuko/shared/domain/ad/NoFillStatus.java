/*
 * Five result constants, from Ok to QuotaExhausted, with no fields. Their declaration order sets
 * each ordinal.
 */
package com.yy.myuko.shared.domain.ad;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NoFillStatus {
    Ok,
    Rejected,
    Ignored,
    Restricted,
    QuotaExhausted;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
