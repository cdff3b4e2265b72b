/*
 * Lists three protocol modes, Auto, V3Only and V4Only, with an entries list.
 */
package com.yy.myuko.feature.encryptionsdk;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProtoMode {
    Auto,
    V3Only,
    V4Only;

    private static final EnumEntries<ProtoMode> entries = EnumEntriesKt.enumEntries(values());
}
