package com.yy.myuko.shared.data.media.local;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.runtime.snapshots.a_2;

import app.util.view.CompatUtils;

/**
 * Value pairing a video id with its fetch time; equality and hash both use the two fields.
 */
@StabilityInferred(parameters = 1)
public final class DetailGcMeta {
    private final long videoId;
    private final long fetchedAt;

    public DetailGcMeta(long videoId, long fetchedAt) {
        this.videoId = videoId;
        this.fetchedAt = fetchedAt;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DetailGcMeta)) {
            return false;
        }
        DetailGcMeta detailGcMeta = (DetailGcMeta) obj;
        if (this.videoId == detailGcMeta.videoId && this.fetchedAt == detailGcMeta.fetchedAt) {
            return true;
        }
        return false;
    }

    public final long getFetchedAt() {
        return this.fetchedAt;
    }

    public final long getVideoId() {
        return this.videoId;
    }

    public int hashCode() {
        // videoId * 31 + fetchedAt by Long.hashCode; e.g. videoId 1 and fetchedAt 2 give 1 * 31 +
        // 2 = 33.
        return Long.hashCode(this.fetchedAt) + (Long.hashCode(this.videoId) * 31);
    }

    public String toString() {
        long videoId = this.videoId;
        return CompatUtils.appendLongAndString(this.fetchedAt, ")", a_2.t("DetailGcMeta(videoId=", videoId, ", fetchedAt="));
    }
}
