package com.yy.myuko.shared.presentation.screen.download;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Actions dispatched by the cache list screen. Actions without parameters are singletons, and
 * those with a video id compare only by that id.
 */
public interface CacheListAction {

    @StabilityInferred(parameters = 1)
    final class ConfirmDelete implements CacheListAction {
        /**
         * The private constructor keeps this the only instance. equals still accepts any
         * ConfirmDelete, so comparison holds even if another instance ever exists.
         */
        public static final ConfirmDelete INSTANCE = new ConfirmDelete();

        private ConfirmDelete() {
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other instanceof ConfirmDelete) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            // A constant hash is consistent with equals, because every ConfirmDelete equals every
            // other.
            return -1811667550;
        }

        public String toString() {
            return "ConfirmDelete";
        }
    }

    @StabilityInferred(parameters = 1)
    final class DeleteSelected implements CacheListAction {
        public static final DeleteSelected INSTANCE = new DeleteSelected();

        private DeleteSelected() {
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other instanceof DeleteSelected) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            return 553895727;
        }

        public String toString() {
            return "DeleteSelected";
        }
    }

    /**
     * Abstract and without members, so only a subclass can be dispatched.
     */
    @StabilityInferred(parameters = 1)
    abstract class PlayVideo implements CacheListAction {
    }

    @StabilityInferred(parameters = 1)
    final class NavigateToDetail implements CacheListAction {
        /**
         * Equality and hashing use only this id, so two navigations to the same video are equal.
         */
        private final long videoId;

        public NavigateToDetail(long videoId) {
            this.videoId = videoId;
        }

        public final long getVideoId() {
            return this.videoId;
        }

        public String toString() {
            return "NavigateToDetail(videoId=" + this.videoId + ")";
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof NavigateToDetail)) {
                return false;
            }
            NavigateToDetail navigateToDetail = (NavigateToDetail) other;
            if (this.videoId == navigateToDetail.videoId) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            // Long.hashCode folds the high and low 32 bits together. For example, 5 hashes to 5
            // and -1 hashes to 0.
            return Long.hashCode(this.videoId);
        }
    }

    @StabilityInferred(parameters = 1)
    final class NavigateToCachingDetail implements CacheListAction {
        public static final NavigateToCachingDetail INSTANCE = new NavigateToCachingDetail();

        private NavigateToCachingDetail() {
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other instanceof NavigateToCachingDetail) {
                return true;
            }
            return false;
        }

        /**
         * Constant hash, like the other singleton actions, matching their always-true equals.
         */
        public int hashCode() {
            return -314516261;
        }

        public String toString() {
            return "NavigateToCachingDetail";
        }
    }

    @StabilityInferred(parameters = 1)
    final class ToggleEditMode implements CacheListAction {
        public static final ToggleEditMode INSTANCE = new ToggleEditMode();

        private ToggleEditMode() {
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other instanceof ToggleEditMode) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            return 158881802;
        }

        public String toString() {
            return "ToggleEditMode";
        }
    }

    @StabilityInferred(parameters = 1)
    final class ToggleSelectAll implements CacheListAction {
        public static final ToggleSelectAll INSTANCE = new ToggleSelectAll();

        private ToggleSelectAll() {
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other instanceof ToggleSelectAll) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            return 797159784;
        }

        public String toString() {
            return "ToggleSelectAll";
        }
    }

    @StabilityInferred(parameters = 1)
    final class ToggleSelection implements CacheListAction {
        /**
         * The only field, so equality between two toggles depends solely on this id.
         */
        private final long videoId;

        public ToggleSelection(long videoId) {
            this.videoId = videoId;
        }

        public final long getVideoId() {
            return this.videoId;
        }

        public String toString() {
            return "ToggleSelection(videoId=" + this.videoId + ")";
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ToggleSelection)) {
                return false;
            }
            ToggleSelection toggleSelection = (ToggleSelection) other;
            if (this.videoId == toggleSelection.videoId) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            return Long.hashCode(this.videoId);
        }
    }
}
