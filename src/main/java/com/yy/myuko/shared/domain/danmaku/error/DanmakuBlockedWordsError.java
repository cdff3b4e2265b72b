package com.yy.myuko.shared.domain.danmaku.error;

import androidx.collection.a_2;
import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Each blocked-word validation failure is its own type, so callers can branch on the exact reason.
 */
public interface DanmakuBlockedWordsError {

    /**
     * This is a stateless singleton. Equality is by type only, so any instance equals INSTANCE.
     */
    @StabilityInferred(parameters = 1)
    public static final class Duplicate implements DanmakuBlockedWordsError {
        public static final DanmakuBlockedWordsError.Duplicate INSTANCE = new DanmakuBlockedWordsError.Duplicate();

        private Duplicate() {
            super();
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof DanmakuBlockedWordsError.Duplicate)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A fixed hash matches equals, because every Duplicate is equal to every other.
            return 151257729;
        }

        @Override
        public String toString() {
            return "Duplicate";
        }
    }

    /**
     * This is a stateless singleton like Duplicate. Compare by type or with equals, since equals
     * ignores identity.
     */
    @StabilityInferred(parameters = 1)
    public static final class EmptyInput implements DanmakuBlockedWordsError {
        public static final DanmakuBlockedWordsError.EmptyInput INSTANCE = new DanmakuBlockedWordsError.EmptyInput();

        private EmptyInput() {
            super();
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof DanmakuBlockedWordsError.EmptyInput)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A fixed hash matches equals, because every EmptyInput is equal to every other.
            return 716776391;
        }

        @Override
        public String toString() {
            return "EmptyInput";
        }
    }

    /**
     * Carries the limit that was hit, so a message can show it without looking it up again.
     */
    @StabilityInferred(parameters = 1)
    public static final class LimitReached implements DanmakuBlockedWordsError {
        private final int maxCount;

        public LimitReached(int maxCount) {
            super();
            this.maxCount = maxCount;
        }

        public final int getMaxCount() {
            return maxCount;
        }

        @Override
        public String toString() {
            return a_2.k(maxCount, "LimitReached(maxCount=", ")");
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof DanmakuBlockedWordsError.LimitReached)) {
                return false;
            }
            DanmakuBlockedWordsError.LimitReached limitReached = (DanmakuBlockedWordsError.LimitReached) other;
            // Equality includes the limit, so LimitReached(10) and LimitReached(20) are different
            // values.
            return maxCount == limitReached.maxCount;
        }

        @Override
        public int hashCode() {
            return Integer.hashCode(maxCount);
        }
    }

    /**
     * Carries the maximum allowed length. Two TooLong errors are equal only when their maxLength
     * matches.
     */
    @StabilityInferred(parameters = 1)
    public static final class TooLong implements DanmakuBlockedWordsError {
        private final int maxLength;

        public TooLong(int maxLength) {
            super();
            this.maxLength = maxLength;
        }

        public final int getMaxLength() {
            return maxLength;
        }

        @Override
        public String toString() {
            return a_2.k(maxLength, "TooLong(maxLength=", ")");
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof DanmakuBlockedWordsError.TooLong)) {
                return false;
            }
            DanmakuBlockedWordsError.TooLong tooLong = (DanmakuBlockedWordsError.TooLong) other;
            return maxLength == tooLong.maxLength;
        }

        @Override
        public int hashCode() {
            // The hash depends only on maxLength, which keeps it consistent with equals.
            return Integer.hashCode(maxLength);
        }
    }
}
