/*
 * Eight event kinds covering update checks, downloads, installs and patch loads, each carrying a
 * distinct integer code 1 through 8 in declaration order, read back through getValue.
 */
package com.yy.myuko.business.hotplug.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 补丁上报事件类型。
 */
public enum PatchReportEventType {
    CheckUpdate(1),
    DownloadComplete(2),
    DownloadFail(3),
    InstallSuccess(4),
    InstallFail(5),
    InstallTimeout(6),
    PatchLoadOk(7),
    PatchLoadFail(8);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    PatchReportEventType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
