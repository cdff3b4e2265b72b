package com.yy.myuko.shared.presentation.screen.main.home.model;

import androidx.collection.a_2;
import androidx.compose.runtime.Immutable;

import strings.StringBuilders;

@Immutable
public final class VideoModuleDisplayFieldsUiModel {
    private final boolean badge;
    private final boolean episode;
    private final boolean rank;
    private final boolean title;

    /**
     * The constructor order is title, episode, badge, rank, which differs from the field
     * declaration order. Positional callers must follow the constructor, not the fields.
     */
    public VideoModuleDisplayFieldsUiModel(boolean title, boolean episode, boolean badge, boolean rank) {
        this.title = title;
        this.episode = episode;
        this.badge = badge;
        this.rank = rank;
    }

    public final boolean getBadge() {
        return this.badge;
    }

    public final boolean getEpisode() {
        return this.episode;
    }

    public final boolean getRank() {
        return this.rank;
    }

    public final boolean getTitle() {
        return this.title;
    }

    public int hashCode() {
        // Title seeds the hash and rank is added last with no multiplier, so the fields keep a
        // fixed order in the hash.
        return Boolean.hashCode(this.rank) + a_2.d(a_2.d(Boolean.hashCode(this.title) * 31, 31, this.episode), 31, this.badge);
    }

    public String toString() {
        boolean title = this.title;
        boolean episode = this.episode;
        boolean badge = this.badge;
        boolean rank = this.rank;
        return StringBuilders.appendLabeledBooleans("VideoModuleDisplayFieldsUiModel(title=", ", episode=", ", badge=", title, episode)
                .append(badge).append(", rank=").append(rank).append(")").toString();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoModuleDisplayFieldsUiModel)) {
            return false;
        }
        VideoModuleDisplayFieldsUiModel videoModuleDisplayFieldsUiModel = (VideoModuleDisplayFieldsUiModel) obj;
        return this.title == videoModuleDisplayFieldsUiModel.title && this.episode == videoModuleDisplayFieldsUiModel.episode && this.badge == videoModuleDisplayFieldsUiModel.badge && this.rank == videoModuleDisplayFieldsUiModel.rank;
    }
}
