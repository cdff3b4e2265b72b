package com.yy.myuko.feature.videoplayer.player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Kind of failed resource attributed to a load error.
 */
public enum PlayerFailedResourceKind {
    /** Manifest / playlist load failure. */
    Manifest,

    /** Media segment. */
    Segment,

    /** Key resource. */
    Key,

    /** Could not be attributed, or not one of the kinds above. */
    Other;

    /**
     * Entries follow declaration order with Manifest first. Other covers resources that could not
     * be attributed.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
