package com.yy.myuko.shared.domain.home.model;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
        parameters = 1
)
public final class VideoModuleDisplayFields {
    private final boolean title;
    private final boolean episode;
    private final boolean badge;
    private final boolean rank;

    public VideoModuleDisplayFields(boolean title, boolean episode, boolean badge, boolean rank) {
        this.title = title;
        this.episode = episode;
        this.badge = badge;
        this.rank = rank;
    }

    public final boolean getTitle() {
        return this.title;
    }

    public final boolean getEpisode() {
        return this.episode;
    }

    public final boolean getBadge() {
        return this.badge;
    }

    public final boolean getRank() {
        return this.rank;
    }

    @Override
    public int hashCode() {
        // Folds the flags in declaration order with multiplier 31, the same order equals compares
        // them. All true gives ((1231*31 + 1231)*31 + 1231)*31 + 1231 = 37895104.
        int result = Boolean.hashCode(this.title);
        result = result * 31 + Boolean.hashCode(this.episode);
        result = result * 31 + Boolean.hashCode(this.badge);
        result = result * 31 + Boolean.hashCode(this.rank);
        return result;
    }

    @Override
    public String toString() {
        boolean title = this.title;
        boolean episode = this.episode;
        boolean badge = this.badge;
        boolean rank = this.rank;
        return "VideoModuleDisplayFields(title=" + title + ", episode=" + episode + ", badge=" + badge + ", rank=" + rank + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof VideoModuleDisplayFields)) {
            return false;
        } else {
            VideoModuleDisplayFields fields = (VideoModuleDisplayFields)other;
            if (this.title != fields.title) {
                return false;
            } else if (this.episode != fields.episode) {
                return false;
            } else if (this.badge != fields.badge) {
                return false;
            } else {
                return this.rank == fields.rank;
            }
        }
    }
}
