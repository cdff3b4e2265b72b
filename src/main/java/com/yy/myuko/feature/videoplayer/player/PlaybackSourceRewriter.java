/*
 * Contract for submitting one batch of source rewrites as a string-to-string map.
 */
package com.yy.myuko.feature.videoplayer.player;

import java.util.Map;

public interface PlaybackSourceRewriter {
    void submitSourceRewrites(Map<String, String> rewrites);
}
