/*
 * Two slot values, text then action, with an entries list cached from values().
 */
package com.yy.myuko.shared.presentation.widget;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum ExpandableTextSlot {
    Text,
    Action;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
