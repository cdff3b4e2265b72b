package com.yy.myuko.business.hotplug.error;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Structured error codes for patch operations.
 *
 * - 10xxx: Download errors
 * - 20xxx: Install / loading errors
 */
public enum ErrorCode {
    /** Success — no error. */
    Ok(0),

    /** Patch download failed. */
    DownloadError(10001),

    /** Patch download threw an exception. */
    DownloadException(10003),

    /** Patch application failed. */
    ApplyFailed(20001),

    /** Patch apply timed out. */
    ApplyTimeout(20002),

    /** Patch load failed. */
    LoadFailed(20003);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Codes have gaps (there is no 10002). Use getCode, never ordinal, to get the reported number.
     */
    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
