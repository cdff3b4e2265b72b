/*
 * Declares PipEffect as an interface with one value-like variant, SetDanmakuEnabled. Its equality,
 * hashing and text all derive from a single boolean flag.
 */
package com.yy.myuko.shared.presentation.screen.episode.statemachine.pip;

import androidx.compose.runtime.internal.StabilityInferred;

public interface PipEffect {

    /**
     * Two instances with the same flag are equal and hash alike; new SetDanmakuEnabled(true)
     * prints as SetDanmakuEnabled(enabled=true).
     */
    @StabilityInferred(parameters = 1)
    public static final class SetDanmakuEnabled implements PipEffect {
        private final boolean enabled;

        public SetDanmakuEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean getEnabled() {
            return this.enabled;
        }

        @Override
        public String toString() {
            return "SetDanmakuEnabled(enabled=" + this.enabled + ")";
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // instanceof is false for null, so equals(null) returns false without a separate null
            // check.
            if (!(obj instanceof SetDanmakuEnabled)) {
                return false;
            }
            SetDanmakuEnabled setDanmakuEnabled = (SetDanmakuEnabled) obj;
            return this.enabled == setDanmakuEnabled.enabled;
        }

        @Override
        public int hashCode() {
            return Boolean.hashCode(this.enabled);
        }
    }
}
