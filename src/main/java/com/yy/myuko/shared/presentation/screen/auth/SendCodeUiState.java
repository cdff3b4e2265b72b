package com.yy.myuko.shared.presentation.screen.auth;

import androidx.compose.runtime.Stable;
import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Send-code state: Sending, Cooldown with a seconds count, or one of the two Ready variants, Idle
 * and ReSend.
 */
@Stable
public interface SendCodeUiState {

    /**
     * Equality and hash depend only on remainingSeconds, so two Cooldowns with the same count are
     * equal. The count is not range-checked, so zero or negative values are accepted.
     */
    @StabilityInferred(parameters = 1)
    public static final class Cooldown implements SendCodeUiState {
        private final int remainingSeconds;

        public Cooldown(int remainingSeconds) {
            this.remainingSeconds = remainingSeconds;
        }

        public final int getRemainingSeconds() {
            return this.remainingSeconds;
        }

        public String toString() {
            return androidx.collection.a_2.k(this.remainingSeconds, "Cooldown(remainingSeconds=", ")");
        }

        /**
         * Cooldown is immutable; changing the count means replacing the object with a new one.
         */
        public final SendCodeUiState.Cooldown copy(int remainingSeconds) {
            return new SendCodeUiState.Cooldown(remainingSeconds);
        }

        public int hashCode() {
            return Integer.hashCode(this.remainingSeconds);
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof SendCodeUiState.Cooldown) && this.remainingSeconds == ((SendCodeUiState.Cooldown) other).remainingSeconds;
        }
    }

    /**
     * Groups Idle and ReSend so callers can match both with one instanceof check.
     */
    public interface Ready extends SendCodeUiState {

        @StabilityInferred(parameters = 1)
        public static final class Idle implements SendCodeUiState.Ready {
            public static final SendCodeUiState.Ready.Idle INSTANCE = new SendCodeUiState.Ready.Idle();

            private Idle() {
            }

            public String toString() {
                return "Idle";
            }

            public int hashCode() {
                return 285720406;
            }

            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                return other instanceof SendCodeUiState.Ready.Idle;
            }
        }

        @StabilityInferred(parameters = 1)
        public static final class ReSend implements SendCodeUiState.Ready {
            public static final SendCodeUiState.Ready.ReSend INSTANCE = new SendCodeUiState.Ready.ReSend();

            private ReSend() {
            }

            public String toString() {
                return "ReSend";
            }

            public int hashCode() {
                return -42752163;
            }

            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                return other instanceof SendCodeUiState.Ready.ReSend;
            }
        }
    }

    /**
     * Singleton with no payload; equality is by type.
     */
    @StabilityInferred(parameters = 1)
    public static final class Sending implements SendCodeUiState {
        public static final SendCodeUiState.Sending INSTANCE = new SendCodeUiState.Sending();

        private Sending() {
        }

        public String toString() {
            return "Sending";
        }

        public int hashCode() {
            return 1559804099;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return other instanceof SendCodeUiState.Sending;
        }
    }
}
