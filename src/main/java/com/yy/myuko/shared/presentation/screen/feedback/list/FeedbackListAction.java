package com.yy.myuko.shared.presentation.screen.feedback.list;

import androidx.compose.runtime.internal.StabilityInferred;

public interface FeedbackListAction {
    @StabilityInferred(parameters = 1)
    public final class Retry implements FeedbackListAction {
        /**
         * Sole instance. The private constructor keeps other instances from being created outside
         * this class.
         */
        public static final Retry INSTANCE = new Retry();
        private Retry() {    }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            // Any two Retry values compare equal, so the constant hash below stays consistent with
            // equals.
            if (!(other instanceof Retry)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return 556109711;
        }

        @Override
        public java.lang.String toString() {
            return "Retry";
        }
    }

    @StabilityInferred(parameters = 1)
    public final class LoadMore implements FeedbackListAction {
        public static final LoadMore INSTANCE = new LoadMore();
        private LoadMore() {    }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            // Same rule as Retry: every LoadMore is equal and shares one fixed hash code.
            if (!(other instanceof LoadMore)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return -764369132;
        }

        @Override
        public java.lang.String toString() {
            return "LoadMore";
        }
    }
}
