package com.yy.myuko.api.secure.internal;

import androidx.collection.a_2;

import java.util.List;

public interface AppConfigBytes {

    final class Resolved {
        private final int version;

        public Resolved(int version) {
            this.version = version;
        }

        public final int getVersion() {
            return version;
        }

        @Override
        public String toString() {
            return a_2.k(version, "Resolved(version=", ")");
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Resolved)) {
                return false;
            }
            Resolved resolved = (Resolved) o;
            // Equality depends on version alone, matching hashCode. If fields are added, update
            // both.
            return version == resolved.version;
        }

        @Override
        public int hashCode() {
            return Integer.hashCode(version);
        }
    }

    /**
     * Two results with the same version are equal and hash the same, so either one can stand in
     * for the other.
     */
    Resolved resolve();

    /**
     * @param seedKey 解密用的原始 key
     * @param knownMtimeMs 已知 mtime 毫秒数
     */
    List<byte[]> deriveCandidateKeys(String seedKey, long knownMtimeMs);
}
