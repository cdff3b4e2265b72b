/*
 * Removes a captured set of deleted episodes from episode-detail state. Selector 0 targets the
 * caching-episode detail screen, and any other value targets the downloaded-episode detail screen.
 */
package com.yy.myuko.shared.presentation.screen.download;

import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class DownloadSetReducer implements Function1 {
    public final int variant;
    /**
     * Shared by both branches and passed as given to whichever helper runs, so the caller decides
     * what the set contains.
     */
    public final Set deletedEpisodes;

    public DownloadSetReducer(Set set, int i) {
        this.variant = i;
        this.deletedEpisodes = set;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Object removeDeletedEpisodes;
        switch (this.variant) {
            case 0:
                removeDeletedEpisodes = CachingEpisodeDetailViewModel$10.removeDeletedEpisodes(this.deletedEpisodes, (CachingEpisodeDetailState) obj);
                return removeDeletedEpisodes;
            default:
                removeDeletedEpisodes = DownloadedEpisodeDetailViewModel$8.deleteEpisodesState(this.deletedEpisodes, (DownloadedEpisodeDetailState) obj);
                return removeDeletedEpisodes;
        }
    }
}
