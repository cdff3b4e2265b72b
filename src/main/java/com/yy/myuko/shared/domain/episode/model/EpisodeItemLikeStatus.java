/*
 * Immutable value pairing an episode number with that episode's liked flag and int like count;
 * equals, hashCode and toString all use these three fields in the same order.
 */
package com.yy.myuko.shared.domain.episode.model;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
        parameters = 1
)
public final class EpisodeItemLikeStatus {
    private final int episodeNum;
    private final boolean isLiked;
    /**
     * An int here, whereas LikeStatus keeps its count as a long.
     */
    private final int likeCount;

    public EpisodeItemLikeStatus(int episodeNum, boolean isLiked, int likeCount) {
        this.episodeNum = episodeNum;
        this.isLiked = isLiked;
        this.likeCount = likeCount;
    }

    public final int getEpisodeNum() {
        return this.episodeNum;
    }

    public final boolean isLiked() {
        return this.isLiked;
    }

    public final int getLikeCount() {
        return this.likeCount;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31. For example, episodeNum 3, isLiked true
        // (Boolean.hashCode gives 1231) and likeCount 0 give (3*31+1231)*31+0 = 41044.
        int result = Integer.hashCode(this.episodeNum);
        result = result * 31 + Boolean.hashCode(this.isLiked);
        result = result * 31 + Integer.hashCode(this.likeCount);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof EpisodeItemLikeStatus)) {
            return false;
        } else {
            EpisodeItemLikeStatus status = (EpisodeItemLikeStatus)other;
            // Returns false at the first field that differs, checked in the order episodeNum,
            // isLiked, likeCount; equal objects therefore share the hashCode above.
            if (this.episodeNum != status.episodeNum) {
                return false;
            } else if (this.isLiked != status.isLiked) {
                return false;
            } else {
                return this.likeCount == status.likeCount;
            }
        }
    }

    @Override
    public String toString() {
        int episodeNum = this.episodeNum;
        boolean isLiked = this.isLiked;
        int likeCount = this.likeCount;
        return "EpisodeItemLikeStatus(episodeNum=" + episodeNum + ", isLiked=" + isLiked + ", likeCount=" + likeCount + ")";
    }
}
