package com.yy.myuko.feature.dynamiclayout.models;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;

/**
 * Base interface for all dynamic components.
 */
public interface DynamicComponent<P extends ComponentProperties> {
    /**
     * Compose entry points take the current Composer and the caller's changed bitmask.
     */
    @Composable
    void Render(Composer composer, int changed);

    @Composable
    P getProperties(Composer composer, int changed);

    String getType();
}
