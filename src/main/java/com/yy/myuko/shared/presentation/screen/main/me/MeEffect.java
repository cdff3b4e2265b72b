package com.yy.myuko.shared.presentation.screen.main.me;

import androidx.compose.runtime.internal.StabilityInferred;

public interface MeEffect {

    @StabilityInferred(parameters = 1)
    public static final class NavigateToFeedback implements MeEffect {
        public static final NavigateToFeedback INSTANCE = new NavigateToFeedback();

        public boolean equals(Object obj) {
            return this == obj || (obj instanceof NavigateToFeedback);
        }

        public int hashCode() {
            return 801450304;
        }

        public String toString() {
            return "NavigateToFeedback";
        }

        private NavigateToFeedback() {
        }
    }
}
