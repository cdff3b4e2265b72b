/*
 * Tells whether a download submission covers one item or a batch; $ENTRIES lists Single then
 * Batch.
 */
package com.yy.myuko.shared.presentation.screen.download;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DownloadSubmissionMode {
    Single,
    Batch;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
