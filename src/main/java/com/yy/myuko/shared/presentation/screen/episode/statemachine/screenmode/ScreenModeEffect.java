package com.yy.myuko.shared.presentation.screen.episode.statemachine.screenmode;

import androidx.compose.runtime.internal.StabilityInferred;

public interface ScreenModeEffect {

    @StabilityInferred(parameters = 1)
    public static final class NavigateBack implements ScreenModeEffect {
        public static final NavigateBack INSTANCE = new NavigateBack();

        private NavigateBack() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return other instanceof NavigateBack;
        }

        @Override
        public int hashCode() {
            return -2141596841;
        }

        @Override
        public String toString() {
            return "NavigateBack";
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class SetLandscapeMode implements ScreenModeEffect {
        private final boolean enabled;

        public SetLandscapeMode(boolean enabled) {
            this.enabled = enabled;
        }

        public final boolean getEnabled() {
            return this.enabled;
        }

        @Override
        public String toString() {
            return "SetLandscapeMode(enabled=" + this.enabled + ")";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof SetLandscapeMode) && this.enabled == ((SetLandscapeMode) other).enabled;
        }

        @Override
        public int hashCode() {
            return Boolean.hashCode(this.enabled);
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class SetSystemBarsVisible implements ScreenModeEffect {
        private final boolean visible;

        public SetSystemBarsVisible(boolean visible) {
            this.visible = visible;
        }

        public final boolean getVisible() {
            return this.visible;
        }

        @Override
        public String toString() {
            return "SetSystemBarsVisible(visible=" + this.visible + ")";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof SetSystemBarsVisible) && this.visible == ((SetSystemBarsVisible) other).visible;
        }

        @Override
        public int hashCode() {
            return Boolean.hashCode(this.visible);
        }
    }
}
