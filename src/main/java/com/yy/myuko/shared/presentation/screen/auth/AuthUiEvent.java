package com.yy.myuko.shared.presentation.screen.auth;

import androidx.compose.runtime.internal.StabilityInferred;

import com.yy.myuko.feature.dynamiclayout.event.ComponentEvent;

/**
 * Events raised by the auth screen. Both variants are stateless singletons, so equality is by type
 * and hash codes are constants.
 */
public interface AuthUiEvent extends ComponentEvent {

    @StabilityInferred(parameters = 1)
    public static final class ForgetPasswordClicked implements AuthUiEvent {
        public static final AuthUiEvent.ForgetPasswordClicked INSTANCE = new AuthUiEvent.ForgetPasswordClicked();

        private ForgetPasswordClicked() {
        }

        public String toString() {
            return "ForgetPasswordClicked";
        }

        public int hashCode() {
            return -661809506;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Any instance of this type counts as equal, matching the constant hash code.
            return other instanceof AuthUiEvent.ForgetPasswordClicked;
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class NavigatePopBack implements AuthUiEvent {
        public static final AuthUiEvent.NavigatePopBack INSTANCE = new AuthUiEvent.NavigatePopBack();

        private NavigatePopBack() {
        }

        public String toString() {
            return "NavigatePopBack";
        }

        public int hashCode() {
            return 2024412838;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return other instanceof AuthUiEvent.NavigatePopBack;
        }
    }
}
