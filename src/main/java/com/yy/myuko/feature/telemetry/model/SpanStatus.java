/*
 * Span outcome states: Unset, Ok and Error.
 */
package com.yy.myuko.feature.telemetry.model;

public enum SpanStatus {
    Unset,
    Ok,
    Error;
}
