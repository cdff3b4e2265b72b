/*
 * Contract for pooled, preloadable ad state whose options arrive as a string-keyed map.
 */
package com.yy.myuko.feature.advertising.preload;

import java.util.Map;

public interface PreloadableAdState {
    void preloadLoad();

    void forceDestroy();

    void detachFromPool();

    void updateOptions(Map<String, ? extends Object> options);
}
