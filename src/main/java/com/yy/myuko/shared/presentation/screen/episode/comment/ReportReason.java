/*
 * Enumerates the reasons offered when reporting a comment, each pairing a display label with a
 * lowercase type string.
 */
package com.yy.myuko.shared.presentation.screen.episode.comment;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReportReason {
    Spam("垃圾广告", "spam"),
    Porn("色情低俗", "porn"),
    Abuse("人身攻击", "abuse"),
    Spoiler("剧透", "spoiler"),
    Mislead("引导误导", "mislead"),
    Other("其他", "other");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String reasonType;
    private final String text;

    /**
     * The label comes first and the type second, the reverse of the field declarations; swapping
     * them would exchange getText and getReasonType.
     */
    ReportReason(String text, String reasonType) {
        this.text = text;
        this.reasonType = reasonType;
    }

    public final String getReasonType() {
        return this.reasonType;
    }

    public final String getText() {
        return this.text;
    }
}
