package com.yy.myuko.shared.presentation.screen.splash;

import androidx.compose.runtime.internal.StabilityInferred;

import com.yy.myuko.feature.dynamiclayout.event.ComponentEvent;

/**
 * Extends ComponentEvent, so splash events can be passed wherever a ComponentEvent is accepted.
 */
public interface SplashEvent extends ComponentEvent {

    /**
     * The private constructor makes INSTANCE the only instance. The fixed hashCode stays
     * consistent with equals, since every EnterClicked compares equal.
     */
    @StabilityInferred(parameters = 1)
    public static final class EnterClicked implements SplashEvent {
        public static final EnterClicked INSTANCE = new EnterClicked();

        private EnterClicked() {
        }

        @Override // java.lang.Object
        public boolean equals(Object other) {
            return this == other || (other instanceof EnterClicked);
        }

        @Override // java.lang.Object
        public int hashCode() {
            return 1747672252;
        }

        @Override // java.lang.Object
        public String toString() {
            return "EnterClicked";
        }
    }

    /**
     * Carries the page index unchecked. Events with equal indices are equal, and the hash is
     * Integer.hashCode(pageIndex), which is the index itself.
     */
    @StabilityInferred(parameters = 1)
    public static final class PageIndexChanged implements SplashEvent {
        private final int pageIndex;

        public PageIndexChanged(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public final int getPageIndex() {
            return this.pageIndex;
        }

        @Override // java.lang.Object
        public String toString() {
            return androidx.collection.a_2.k(this.pageIndex, "PageIndexChanged(pageIndex=", ")");
        }

        @Override // java.lang.Object
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return (other instanceof PageIndexChanged) && this.pageIndex == ((PageIndexChanged) other).pageIndex;
        }

        @Override // java.lang.Object
        public int hashCode() {
            return Integer.hashCode(this.pageIndex);
        }
    }
}
