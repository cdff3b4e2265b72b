/*
 * Names the three modes the coin content can be shown in; $ENTRIES lists them in declaration
 * order.
 */
package com.yy.myuko.shared.presentation.screen.coin;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum CoinContentMode {
    Loading,
    Empty,
    List;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
