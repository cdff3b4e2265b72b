/*
 * Enumerates the six outcomes a cast device operation can report.
 */
package com.yy.myuko.shared.domain.cast;

public enum CastDeviceResult {
    Accepted,
    Started,
    UnsupportedMedia,
    Rejected,
    NotStarted,
    StatusUnavailable,
}
