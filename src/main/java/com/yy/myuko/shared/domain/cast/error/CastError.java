package com.yy.myuko.shared.domain.cast.error;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Casting 业务错误。
 */
public interface CastError {
    /**
     * Each error below is a stateless singleton with a private constructor and one shared
     * INSTANCE, so any two values of one case are equal.
     */
    @StabilityInferred(parameters = 1)
    final class RouteUnavailable implements CastError {
        public static final CastError.RouteUnavailable INSTANCE = new CastError.RouteUnavailable();

        /**
         * A private constructor keeps INSTANCE as the only value made through normal code.
         */
        private RouteUnavailable() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Any instance of this class counts as equal, so equality depends only on the type and
            // never on identity.
            if (!(o instanceof CastError.RouteUnavailable)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The fixed hash agrees with the type-only equals, because all equal values share one
            // hash.
            return -1742439042;
        }

        @Override
        public String toString() {
            // toString gives the bare case name, without the enclosing CastError prefix.
            return "RouteUnavailable";
        }
    }

    /** 设备拒绝 */
    @StabilityInferred(parameters = 1)
    final class DeviceRejected implements CastError {
        /**
         * This case and the ones after it follow the same singleton pattern as RouteUnavailable.
         */
        public static final CastError.DeviceRejected INSTANCE = new CastError.DeviceRejected();

        private DeviceRejected() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CastError.DeviceRejected)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Each case has its own constant, which spreads the cases across hash buckets.
            return -383710741;
        }

        @Override
        public String toString() {
            return "DeviceRejected";
        }
    }

    /** 不支持的媒体 */
    @StabilityInferred(parameters = 1)
    final class UnsupportedMedia implements CastError {
        public static final CastError.UnsupportedMedia INSTANCE = new CastError.UnsupportedMedia();

        private UnsupportedMedia() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CastError.UnsupportedMedia)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -587776538;
        }

        @Override
        public String toString() {
            return "UnsupportedMedia";
        }
    }

    @StabilityInferred(parameters = 1)
    final class PlaybackNotStarted implements CastError {
        public static final CastError.PlaybackNotStarted INSTANCE = new CastError.PlaybackNotStarted();

        private PlaybackNotStarted() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CastError.PlaybackNotStarted)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 694930464;
        }

        @Override
        public String toString() {
            return "PlaybackNotStarted";
        }
    }

    @StabilityInferred(parameters = 1)
    final class PlaybackStatusUnavailable implements CastError {
        public static final CastError.PlaybackStatusUnavailable INSTANCE = new CastError.PlaybackStatusUnavailable();

        private PlaybackStatusUnavailable() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CastError.PlaybackStatusUnavailable)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -197062964;
        }

        @Override
        public String toString() {
            return "PlaybackStatusUnavailable";
        }
    }

    @StabilityInferred(parameters = 1)
    final class ProxyUnavailable implements CastError {
        public static final CastError.ProxyUnavailable INSTANCE = new CastError.ProxyUnavailable();

        private ProxyUnavailable() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CastError.ProxyUnavailable)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -347255751;
        }

        @Override
        public String toString() {
            return "ProxyUnavailable";
        }
    }

    @StabilityInferred(parameters = 1)
    final class MediaUnavailable implements CastError {
        public static final CastError.MediaUnavailable INSTANCE = new CastError.MediaUnavailable();

        private MediaUnavailable() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CastError.MediaUnavailable)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 1335279875;
        }

        @Override
        public String toString() {
            return "MediaUnavailable";
        }
    }
}
