package com.yy.myuko.shared.domain.media.repository;

import arrow.core.Either;

import com.yy.myuko.business.base.error.DomainError;
import com.yy.myuko.shared.domain.media.model.EpisodeSnapshot;
import com.yy.myuko.shared.domain.media.model.MediaSnapshotSource;
import com.yy.myuko.shared.domain.media.model.PlaySourceSnapshot;
import com.yy.myuko.shared.domain.media.model.VideoDetailSnapshot;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface MediaLibraryRepository {
    /**
     * The source travels with each upsert. The single-item and list forms take the same source
     * type.
     */
    Object upsertVideoDetail(VideoDetailSnapshot detail, MediaSnapshotSource source, Continuation<? super Either<? extends DomainError, Unit>> continuation);

    Object upsertVideoDetails(List<VideoDetailSnapshot> details, MediaSnapshotSource source, Continuation<? super Either<? extends DomainError, Unit>> continuation);

    /**
     * Resumes with the snapshot directly, not wrapped in Either like the writes.
     */
    Object getVideoDetail(long videoId, Continuation<? super VideoDetailSnapshot> continuation);

    /**
     * replaceExisting chooses whether the stored sources for videoId are replaced or added to.
     */
    Object upsertPlaySources(long videoId, List<PlaySourceSnapshot> playSources, boolean replaceExisting, Continuation<? super Either<? extends DomainError, Unit>> continuation);

    Object listPlaySources(long videoId, Continuation<? super List<PlaySourceSnapshot>> continuation);

    /**
     * Flow counterpart of listPlaySources, emitting the list again as it changes.
     */
    Flow<List<PlaySourceSnapshot>> observePlaySources(long videoId);

    Object upsertEpisodes(long videoId, String sourceKey, List<EpisodeSnapshot> episodes, boolean replaceExisting, Continuation<? super Either<? extends DomainError, Unit>> continuation);

    /**
     * Outer key is a source key string, matching sourceKey in upsertEpisodes. The inner map goes
     * from an integer key to a name.
     */
    Object getEpisodeNamesByVideo(long videoId, Continuation<? super Map<String, ? extends Map<Integer, String>>> continuation);

    Flow<Map<String, Map<Integer, String>>> observeEpisodeNamesByVideo(long videoId);

    /**
     * Same nesting as observeEpisodeNamesByVideo, with one more level keyed by video id.
     */
    Flow<Map<Long, Map<String, Map<Integer, String>>>> observeEpisodeNamesForVideos(Collection<Long> videoIds);

    Flow<Map<Long, String>> observeVideoTitles(Collection<Long> videoIds);

    Object listDetailFetchMeta(Continuation<? super Map<Long, Long>> continuation);

    Object deleteMediaForVideo(long videoId, Continuation<? super Either<? extends DomainError, Unit>> continuation);
}
