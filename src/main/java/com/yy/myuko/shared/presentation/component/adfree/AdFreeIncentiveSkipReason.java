/*
 * Stateless singleton values, each implementing this marker interface, that name why the ad-free
 * incentive is skipped. Every variant has a private constructor and one shared INSTANCE, so
 * identity and equals give the same answer for the instances code can reach. equals also accepts
 * any other object of the same class, hashCode returns a fixed constant per class, and toString
 * returns the bare class name, so logs and hash-based collections see stable values. A new reason
 * should follow the same pattern so that equality and hashing stay consistent.
 */
package com.yy.myuko.shared.presentation.component.adfree;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveSkipReason
 *
 */
public interface AdFreeIncentiveSkipReason {

    /**
     * com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveSkipReason.DailyCapReached
     *
     */
    @StabilityInferred(parameters = 1)
    public static final class DailyCapReached implements AdFreeIncentiveSkipReason {
        /**
         * This is the only reachable instance, because the constructor is private. Callers can
         * match this reason with a reference check against INSTANCE or with equals.
         */
        public static final DailyCapReached INSTANCE = new DailyCapReached();

        private DailyCapReached() {
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // null and instances of the other reason classes fail the instanceof test and return
            // false. Any DailyCapReached object returns true.
            return !(obj instanceof DailyCapReached) ? false : true;
        }

        @Override
        public int hashCode() {
            // The constant is the same in every run and agrees with equals, because all instances
            // compare equal.
            return -51287703;
        }

        @Override
        public String toString() {
            return "DailyCapReached";
        }
    }

    /**
     * com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveSkipReason.DismissCooldown
     *
     */
    @StabilityInferred(parameters = 1)
    public static final class DismissCooldown implements AdFreeIncentiveSkipReason {
        /**
         * Shared singleton for this reason. Nothing in the class holds state, so the single
         * instance is enough for every caller.
         */
        public static final DismissCooldown INSTANCE = new DismissCooldown();

        private DismissCooldown() {
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Equality depends only on the class, so two DismissCooldown references are always
            // equal and any other type is not.
            return !(obj instanceof DismissCooldown) ? false : true;
        }

        @Override
        public int hashCode() {
            return 505762149;
        }

        @Override
        public String toString() {
            return "DismissCooldown";
        }
    }

    /**
     * com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveSkipReason.FirstLaunch
     *
     */
    @StabilityInferred(parameters = 1)
    public static final class FirstLaunch implements AdFreeIncentiveSkipReason {
        /**
         * Single instance. With the private constructor, every FirstLaunch reference in the
         * program is this object.
         */
        public static final FirstLaunch INSTANCE = new FirstLaunch();

        private FirstLaunch() {
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return !(obj instanceof FirstLaunch) ? false : true;
        }

        @Override
        public int hashCode() {
            // Fixed per-class hash, so a HashSet of reasons stores FirstLaunch in the same bucket
            // every time.
            return -1854561325;
        }

        @Override
        public String toString() {
            return "FirstLaunch";
        }
    }

    /**
     * com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveSkipReason.HomeAlreadyShown
     *
     */
    @StabilityInferred(parameters = 1)
    public static final class HomeAlreadyShown implements AdFreeIncentiveSkipReason {
        /**
         * Singleton for this reason. The class has no fields, so equals, hashCode and toString
         * depend on the class alone.
         */
        public static final HomeAlreadyShown INSTANCE = new HomeAlreadyShown();

        private HomeAlreadyShown() {
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return !(obj instanceof HomeAlreadyShown) ? false : true;
        }

        @Override
        public int hashCode() {
            return 544709320;
        }

        @Override
        public String toString() {
            // Returns the simple class name only, with no package and no identity hash, which
            // keeps log lines readable.
            return "HomeAlreadyShown";
        }
    }

    /**
     * com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveSkipReason.PageDisabled
     *
     */
    @StabilityInferred(parameters = 1)
    public static final class PageDisabled implements AdFreeIncentiveSkipReason {
        /**
         * The one reachable PageDisabled instance. Comparing with == or equals gives the same
         * result.
         */
        public static final PageDisabled INSTANCE = new PageDisabled();

        private PageDisabled() {
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // The instanceof check returns false for null, so equals never throws.
            return !(obj instanceof PageDisabled) ? false : true;
        }

        @Override
        public int hashCode() {
            return 1234708187;
        }

        @Override
        public String toString() {
            return "PageDisabled";
        }
    }

    /**
     * com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveSkipReason.ReservationReleased
     *
     */
    @StabilityInferred(parameters = 1)
    public static final class ReservationReleased implements AdFreeIncentiveSkipReason {
        /**
         * Single shared instance for this reason. Like its siblings, the class has no state and
         * only a private constructor.
         */
        public static final ReservationReleased INSTANCE = new ReservationReleased();

        private ReservationReleased() {
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return !(obj instanceof ReservationReleased) ? false : true;
        }

        @Override
        public int hashCode() {
            // A negative constant is valid here. Only consistency with equals matters, not the
            // sign or size of the number.
            return -629396871;
        }

        @Override
        public String toString() {
            return "ReservationReleased";
        }
    }

    /**
     * com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveSkipReason.ServerDisabled
     *
     */
    @StabilityInferred(parameters = 1)
    public static final class ServerDisabled implements AdFreeIncentiveSkipReason {
        /**
         * The only ServerDisabled instance. Code that switches on the reason type can rely on
         * there being exactly one.
         */
        public static final ServerDisabled INSTANCE = new ServerDisabled();

        private ServerDisabled() {
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Equal to any ServerDisabled object and unequal to every other reason and to null.
            return !(obj instanceof ServerDisabled) ? false : true;
        }

        @Override
        public int hashCode() {
            return 1086428047;
        }

        @Override
        public String toString() {
            return "ServerDisabled";
        }
    }

    /**
     * com.yy.myuko.shared.presentation.component.adfree.AdFreeIncentiveSkipReason.VideoAlreadyShown
     *
     */
    @StabilityInferred(parameters = 1)
    public static final class VideoAlreadyShown implements AdFreeIncentiveSkipReason {
        /**
         * Singleton for this reason, built the same way as the other reasons so equality and
         * hashing stay uniform across the set.
         */
        public static final VideoAlreadyShown INSTANCE = new VideoAlreadyShown();

        private VideoAlreadyShown() {
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return !(obj instanceof VideoAlreadyShown) ? false : true;
        }

        @Override
        public int hashCode() {
            // Fixed hash, constant across runs and matching equals, because every instance is
            // equal.
            return 1659841796;
        }

        @Override
        public String toString() {
            return "VideoAlreadyShown";
        }
    }
}
