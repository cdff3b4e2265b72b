/*
 * Three immutable value types implement this interface, each describing one change to skip
 * settings: an intro range in seconds, an outro range stored as seconds before the end, or an
 * on/off flag. Every field is final and set once in the constructor. Each equals and hashCode
 * compares all of its variant's fields, so two updates of the same variant with the same values
 * are interchangeable as map keys or in equality checks.
 */
package com.yy.myuko.shared.presentation.screen.episode.model;

import strings.StringConcat;

import androidx.compose.foundation.lazy.layout.i_2;
import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Declares no methods, so code that reads an update must test which nested class it holds before
 * it can read any values.
 */
public interface SkipConfigurationUpdate {

    @StabilityInferred(parameters = 1)
    final class IntroRange implements SkipConfigurationUpdate {
        private final int startSeconds;
        private final int endSeconds;

        public IntroRange(int startSeconds, int endSeconds) {
            this.startSeconds = startSeconds;
            this.endSeconds = endSeconds;
        }

        public final int getEndSeconds() {
            return endSeconds;
        }

        public final int getStartSeconds() {
            return startSeconds;
        }

        @Override
        public String toString() {
            return i_2.j(startSeconds, endSeconds, "IntroRange(startSeconds=", ", endSeconds=", ")");
        }

        @Override
        public boolean equals(Object o) {
            // Identity short-circuits before the type test and the field comparisons.
            if (this == o) {
                return true;
            }
            if (!(o instanceof SkipConfigurationUpdate.IntroRange)) {
                return false;
            }
            SkipConfigurationUpdate.IntroRange range = (SkipConfigurationUpdate.IntroRange) o;
            if (startSeconds != range.startSeconds) {
                return false;
            }
            return endSeconds == range.endSeconds;
        }

        @Override
        public int hashCode() {
            // Integer.hashCode returns the int itself, so start 10 and end 90 hash to 10 * 31 + 90
            // = 400.
            int i = Integer.hashCode(startSeconds) * 31;
            return Integer.hashCode(endSeconds) + i;
        }
    }

    @StabilityInferred(parameters = 1)
    final class OutroRange implements SkipConfigurationUpdate {
        /**
         * Both counts are kept exactly as passed; nothing here converts them to absolute positions
         * or checks their order.
         */
        private final int startSecondsBeforeEnd;
        private final int endSecondsBeforeEnd;

        public OutroRange(int startSecondsBeforeEnd, int endSecondsBeforeEnd) {
            this.startSecondsBeforeEnd = startSecondsBeforeEnd;
            this.endSecondsBeforeEnd = endSecondsBeforeEnd;
        }

        public final int getEndSecondsBeforeEnd() {
            return endSecondsBeforeEnd;
        }

        public final int getStartSecondsBeforeEnd() {
            return startSecondsBeforeEnd;
        }

        @Override
        public String toString() {
            return i_2.j(startSecondsBeforeEnd, endSecondsBeforeEnd, "OutroRange(startSecondsBeforeEnd=",
                    ", endSecondsBeforeEnd=", ")");
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof SkipConfigurationUpdate.OutroRange)) {
                return false;
            }
            SkipConfigurationUpdate.OutroRange range = (SkipConfigurationUpdate.OutroRange) o;
            // The start offset is compared first, and a mismatch returns false without reading the
            // end offset.
            if (startSecondsBeforeEnd != range.startSecondsBeforeEnd) {
                return false;
            }
            return endSecondsBeforeEnd == range.endSecondsBeforeEnd;
        }

        @Override
        public int hashCode() {
            // Same formula as the intro range: start 30 and end 5 give 30 * 31 + 5 = 935, so an
            // intro and an outro with equal numbers share a hash but never compare equal.
            int i = Integer.hashCode(startSecondsBeforeEnd) * 31;
            return Integer.hashCode(endSecondsBeforeEnd) + i;
        }
    }

    @StabilityInferred(parameters = 1)
    final class Enabled implements SkipConfigurationUpdate {
        private final boolean isEnabled;

        public Enabled(boolean isEnabled) {
            this.isEnabled = isEnabled;
        }

        public final boolean isEnabled() {
            return isEnabled;
        }

        @Override
        public String toString() {
            return StringConcat.concat("Enabled(isEnabled=", isEnabled, ")");
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // A different variant carrying the same flag is never equal, because the type test
            // fails first.
            if (!(o instanceof SkipConfigurationUpdate.Enabled)) {
                return false;
            }
            SkipConfigurationUpdate.Enabled enabled = (SkipConfigurationUpdate.Enabled) o;
            return isEnabled == enabled.isEnabled;
        }

        @Override
        public int hashCode() {
            // Boolean.hashCode yields 1231 for true and 1237 for false.
            return Boolean.hashCode(isEnabled);
        }
    }
}
