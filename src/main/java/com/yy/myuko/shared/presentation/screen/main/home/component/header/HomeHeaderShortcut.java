/*
 * Three home-header shortcut kinds, with an entries list built once from values().
 */
package com.yy.myuko.shared.presentation.screen.main.home.component.header;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HomeHeaderShortcut {
    History,
    Subscription,
    AllFilms;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
