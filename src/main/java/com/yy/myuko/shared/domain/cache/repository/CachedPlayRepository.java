package com.yy.myuko.shared.domain.cache.repository;

import arrow.core.Either;

import com.yy.myuko.business.base.error.DomainError;
import com.yy.myuko.shared.domain.cache.model.CachedEpisodeEntry;
import com.yy.myuko.shared.domain.cache.model.CachedPlayerCodeInfo;
import com.yy.myuko.shared.domain.cache.model.CachedVideoMeta;
import com.yy.myuko.shared.domain.playback.model.VideoQuality;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * 缓存播放仓储。
 */
public interface CachedPlayRepository {
    Object listCachesByVideo(long videoId,
            Continuation<? super Either<? extends DomainError, ? extends List<CachedEpisodeEntry>>> continuation);

    /**
     * This is a Flow of entry lists for videoId, not a one-shot call like listCachesByVideo.
     */
    Flow<List<CachedEpisodeEntry>> observeVideoCaches(long videoId);

    /**
     * Unlike the other lookups, the entry is returned directly with no Either, so no DomainError
     * channel exists here.
     */
    Object findCache(
            long videoId,
            int episodeNo,
            VideoQuality quality,
            String playerCode,
            Continuation<? super CachedEpisodeEntry> continuation);

    Object listCachedPlayerCodes(long videoId,
            Continuation<? super Either<? extends DomainError, ? extends List<CachedPlayerCodeInfo>>> continuation);

    Object hasCachedEpisode(long videoId, int episodeNo,
            Continuation<? super Either<? extends DomainError, Boolean>> continuation);

    Object getCachedVideoMeta(long videoId,
            Continuation<? super Either<? extends DomainError, CachedVideoMeta>> continuation);

    /**
     * Returns Unit, so a caller cannot see whether anything was removed or whether it failed.
     */
    Object purgeStale(long videoId, Continuation<? super Unit> continuation);
}
