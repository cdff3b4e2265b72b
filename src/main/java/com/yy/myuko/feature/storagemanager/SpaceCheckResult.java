package com.yy.myuko.feature.storagemanager;

/** Typed result for a pre-flight space check. */
public interface SpaceCheckResult {
    /**
     * Singleton with a private constructor. Equality is by type, and the hash is a fixed constant.
     */
    final class Sufficient implements SpaceCheckResult {
        public static final Sufficient INSTANCE = new Sufficient();
        private Sufficient() {}
        @Override
        public boolean equals(Object other) { if (this==other) return true; return other instanceof Sufficient; }
        @Override
        public int hashCode() { return 779194155; }
        @Override
        public String toString() { return "Sufficient"; }
    }

    /**
     * Equality and hash cover all three amounts. reclaimable has no getter, so callers never read
     * it.
     */
    final class Insufficient implements SpaceCheckResult {
        private final long required;
        public final long getRequired() { return required; }
        private final long available;
        public final long getAvailable() { return available; }
        private final long reclaimable;
        /**
         * Argument order is required, available, reclaimable.
         */
        public Insufficient(long required, long available, long reclaimable) { this.required = required; this.available = available; this.reclaimable = reclaimable; }
        @Override
        public String toString() { return String.format("Insufficient(required=%s, available=%s, reclaimable=%s)", required, available, reclaimable); }
        @Override
        public int hashCode() { return (((Long.hashCode(required)*31+Long.hashCode(available))*31)+Long.hashCode(reclaimable)); }
        @Override
        public boolean equals(Object other) { if (this==other) return true; if (!(other instanceof Insufficient)) return false; Insufficient o=(Insufficient)other; return required==o.required && available==o.available && reclaimable==o.reclaimable; }
    }
}
