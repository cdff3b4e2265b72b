package com.yy.myuko.feature.addressing.log;

/**
 * Log severity level.
 */
public enum LogLevel {
    /**
     * Declared from least to most severe, so ordinals rise with severity.
     */
    Trace,
    Debug,
    Info,
    Warn,
    Error,
}
