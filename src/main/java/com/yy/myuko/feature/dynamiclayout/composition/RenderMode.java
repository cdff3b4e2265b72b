/*
 * Enumerates three component display modes, Preview, Edit and Debug, marked @Stable for Compose.
 */
package com.yy.myuko.feature.dynamiclayout.composition;

import androidx.compose.runtime.Stable;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

// =============================================================================
// Render Mode
// =============================================================================

/**
 * Render modes that control how components are displayed.
 */
@Stable
public enum RenderMode {
    Preview,
    Edit,
    Debug;

    /**
     * Immutable entries list built once from values(), in declaration order.
     */
    private static final EnumEntries<RenderMode> entries = EnumEntriesKt.enumEntries(values());
}
