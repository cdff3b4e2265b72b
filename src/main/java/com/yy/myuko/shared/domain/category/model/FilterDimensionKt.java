package com.yy.myuko.shared.domain.category.model;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class FilterDimensionKt {
    /**
     * This list is built once at class load, and the getter returns this same instance every time.
     */
    private static final List<String> VideoStyleFilterDimensionCodes = CollectionsKt.listOf(new String[]{"extend_class",
            "tag", "genre"});

    public static final List<String> getVideoStyleFilterDimensionCodes() {
        return VideoStyleFilterDimensionCodes;
    }
}
