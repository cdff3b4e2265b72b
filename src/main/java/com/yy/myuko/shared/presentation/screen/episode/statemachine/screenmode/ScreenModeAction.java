package com.yy.myuko.shared.presentation.screen.episode.statemachine.screenmode;

import androidx.compose.runtime.internal.StabilityInferred;

public interface ScreenModeAction {

    @StabilityInferred(parameters = 1)
    public static final class PressBack implements ScreenModeAction {
        public static final PressBack INSTANCE = new PressBack();

        private PressBack() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return other instanceof PressBack;
        }

        @Override
        public int hashCode() {
            return 1594187056;
        }

        @Override
        public String toString() {
            return "PressBack";
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class SetFullscreen implements ScreenModeAction {
        private final boolean isFull;
        private final boolean isWide;

        public SetFullscreen(boolean isWide, boolean isFull) {
            this.isWide = isWide;
            this.isFull = isFull;
        }

        public final boolean isFull() {
            return this.isFull;
        }

        public final boolean isWide() {
            return this.isWide;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SetFullscreen)) {
                return false;
            }
            SetFullscreen setFullscreen = (SetFullscreen) other;
            return this.isWide == setFullscreen.isWide && this.isFull == setFullscreen.isFull;
        }

        @Override
        public int hashCode() {
            return (Boolean.hashCode(this.isWide) * 31) + Boolean.hashCode(this.isFull);
        }

        @Override
        public String toString() {
            return "SetFullscreen(isWide=" + this.isWide + ", isFull=" + this.isFull + ")";
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class ChangeViewportRatio implements ScreenModeAction {
        private final boolean isWide;

        public ChangeViewportRatio(boolean isWide) {
            this.isWide = isWide;
        }

        public final boolean isWide() {
            return this.isWide;
        }

        @Override
        public String toString() {
            return "ChangeViewportRatio(isWide=" + this.isWide + ")";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof ChangeViewportRatio) && this.isWide == ((ChangeViewportRatio) other).isWide;
        }

        @Override
        public int hashCode() {
            return Boolean.hashCode(this.isWide);
        }
    }

    @StabilityInferred(parameters = 1)
    public static final class ReapplyScreenMode implements ScreenModeAction {
        public static final ReapplyScreenMode INSTANCE = new ReapplyScreenMode();

        private ReapplyScreenMode() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return other instanceof ReapplyScreenMode;
        }

        @Override
        public int hashCode() {
            return -1391755504;
        }

        @Override
        public String toString() {
            return "ReapplyScreenMode";
        }
    }
}
