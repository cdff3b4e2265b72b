package com.yy.myuko.feature.ad.facade;

/** Load/show command for fullscreen ad sessions. */
public enum AdSessionCommand {
    Load,
    Show,
    /**
     * A single command that both loads and shows.
     */
    LoadAndShow,
}
