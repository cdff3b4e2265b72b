/*
 * Five resolve triggers, each mapped by getAdSlot to one of two ad slot singletons.
 */
package com.yy.myuko.shared.presentation.screen.episode;

import com.yy.myuko.shared.domain.ad.AdSlot;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 一次解析的触发来源。决定播前全屏广告槽：换集 = 切集广告槽，其余 = 前贴。
 */
public enum ResolveCause {
    FirstPlay,
    SwitchEpisode,
    SwitchSource,
    SwitchQuality,
    Retry;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /** 本次解析对应的全屏广告槽。 */
    public final AdSlot getAdSlot() {
        // Only SwitchEpisode yields PlayerSwitchEpisode; the other four share PlayerPreRoll, so
        // Retry, for example, returns PlayerPreRoll.
        switch (this) {
            case SwitchEpisode:
                return AdSlot.PlayerSwitchEpisode.INSTANCE;
            case FirstPlay:
            case SwitchSource:
            case SwitchQuality:
            case Retry:
                return AdSlot.PlayerPreRoll.INSTANCE;
            // Not reached with the five constants listed; a constant added without a case here
            // would throw NoWhenBranchMatchedException.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
