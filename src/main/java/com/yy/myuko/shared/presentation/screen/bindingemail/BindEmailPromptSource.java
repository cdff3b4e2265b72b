/*
 * Declares the two enum constants Auto and Manual, plus Kotlin's entries list built from them.
 */
package com.yy.myuko.shared.presentation.screen.bindingemail;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BindEmailPromptSource {
    Auto,
    Manual;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
