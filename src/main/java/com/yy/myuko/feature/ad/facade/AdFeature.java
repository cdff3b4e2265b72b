package com.yy.myuko.feature.ad.facade;

/** An ad feature used by capability checks. */
public enum AdFeature {
    /**
     * Ordinals follow declaration order; inserting values shifts later ones.
     */
    Load,
    Show,
    Preload,
    Render,
    PresentationHostRequired,
    SourceEvents,
    NativeInteractionEvents,
    NativeMediaEvents,
    NativeDislikeEvents,
    NativeDownloadEvents,
}
