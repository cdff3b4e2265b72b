package com.yy.myuko.feature.dynamiclayout.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

// =============================================================================
// Base Types
// =============================================================================

/**
 * Category of component, determining how it handles children.
 */
public enum ComponentCategory {
    /** Leaf component - no children */
    Leaf,

    /** Container component - has children */
    Container,

    /**
     * Decorator component - wraps a single child.
     */
    Decorator;

    /**
     * Backs the entries list in declaration order: Leaf, Container, Decorator. Reordering changes
     * ordinals.
     */
    private static final EnumEntries<ComponentCategory> entries = EnumEntriesKt.enumEntries(values());
}
