/*
 * Package-private enum of three local availability outcomes for playback use cases.
 */
package com.yy.myuko.shared.domain.playback.usecase;

enum LocalAvailability {
    AVAILABLE,
    MISSING_FILE,
    UNSUPPORTED_PLATFORM
}
