/*
 * Lists twelve ad lifecycle events, each carrying a fixed lowercase snake_case code exposed by
 * getCode. For example, FirstQuartile maps to first_quartile.
 */
package com.yy.myuko.shared.domain.ad;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdEventType {
    Load("load"),
    Impression("impression"),
    Click("click"),
    Start("start"),
    FirstQuartile("first_quartile"),
    Midpoint("midpoint"),
    ThirdQuartile("third_quartile"),
    Complete("complete"),
    Skip("skip"),
    Close("close"),
    Error("error"),
    RewardVerify("reward_verify");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Set once in the constructor. It differs from name() in case and underscores, so anything
     * that needs the snake_case string must call getCode.
     */
    private final String code;

    private AdEventType(String code) {
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }
}
