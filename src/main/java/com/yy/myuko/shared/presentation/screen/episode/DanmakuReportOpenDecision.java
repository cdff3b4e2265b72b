/*
 * Three possible outcomes, with the entries list built once from values() when the enum class
 * loads.
 */
package com.yy.myuko.shared.presentation.screen.episode;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** 打开弹幕举报面板时的判定结果。 */
public enum DanmakuReportOpenDecision {
    ShowLogin, OpenPanel, Reject;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
